/*
 * Checks the update offer the app makes at startup. The relay server publishes release "2.0" with
 * its notes and a three-byte file, and the vault gets an identity and credential so the launched
 * activity starts signed in and runs its check. The test waits for the offer and its notes,
 * presses download, and reads the view intent Robolectric recorded to check the address opened.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubs.relay.RelayServer;

/**
 * The update check at start: the relay's release feed offers a newer version, the home shows it
 * with its notes, and "download" opens the APK's address in the browser and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        // Exact, case-sensitive match in the merged tree, so the text must equal a node's whole
        // text.
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void aNewerReleaseIsOfferedAndDownloadOpensItsApk() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            // The first argument, 1000, is passed to the server as is; "2.0" is the version the
            // offer text names below.
            server.publishRelease(1000, "2.0", "Faster sync.", new byte[]{1, 2, 3});
            Account account = TestAccounts.signUp(server, "update_ann");
            VaultRepository.vaultRepository(app).saveIdentity(TestAccounts.newIdentity());
            VaultRepository.vaultRepository(app).writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword).put("userId", account.userId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // Fifteen seconds, the longest wait here, since the check runs as part of startup.
                rule.waitUntil(15000L, () -> shown("Version 2.0 is available"));
                rule.waitUntil(1000L, () -> shown("What's new: Faster sync."));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "update-download", true));
                // The offer text going away shows the dialog closed after the click.
                rule.waitUntil(5000L, () -> !shown("Version 2.0 is available"));
                // Robolectric records the activity start the app asked for instead of opening a
                // browser, and this returns it.
                Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                // The opened address is built on the base URL of the relay the account is signed
                // in to, with a fixed downloads path.
                assertEquals(server.baseUrl() + "/downloads/galretia-messenger.apk", opened.getDataString());
            }
        }
    }
}
