/*
 * Checks that the settings screen's donate entry starts a browser view of the donate page. The
 * test stores an identity and a credential record for a fresh relay account in the vault, so the
 * launched activity comes up signed in. It then opens the settings, taps the donate entry, and
 * reads the intent that Robolectric recorded as started from the application.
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

/** "Donate" in the settings opens the donate page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class DonateLinkTest {

    /**
     * An empty rule: the activity is launched by ActivityScenario below, and the rule only finds
     * nodes and waits.
     */
    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @Test
    public void donateOpensTheDonatePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "donate_ann");
            // Identity first, then the credential record naming this relay's base URL and the
            // account's username, app password and user id.
            VaultRepository.vaultRepository(app).saveIdentity(TestAccounts.newIdentity());
            VaultRepository.vaultRepository(app).writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword).put("userId", account.userId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithTag(rule, "settings", false).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "settings", false));
                AccountScreenTest.tapSteady(rule, "donate");
                // Takes the next recorded started activity from the application's shadow; if the
                // tap started none, this is null and the next line fails.
                Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals("https://app.example/donate", opened.getDataString());
            }
        }
    }
}
