/*
 * Checks the vault's two entry paths across two launches of the activity, with one relay and one
 * stored sign-in. The first launch creates the vault with a passphrase. The second finds it
 * locked, shows the refusal text for a wrong passphrase, and opens for the right one. Reaching
 * files-breadcrumbs is taken as the vault being open.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The files vault from the home: set up with a passphrase it opens; in a later start it is
 * locked, a wrong passphrase is refused with its message and the right one opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesVaultTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void click(String tag) {
        ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, tag, false)));
    }

    /**
     * Replaces the field's text, so the wrong passphrase typed first does not stay in front of the
     * right one.
     */
    private void submit(String passphrase, String button) {
        TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "files-passphrase", false), passphrase);
        click(button);
    }

    @Test
    public void theVaultIsSetUpThenUnlockedOnlyWithItsPassphrase() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "files_ann");
            ChatSession bob = TestAccounts.chatSession(server, "files_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            // This scenario is closed before the next launch, so the second start is a fresh
            // activity.
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("files-open"));
                click("files-open");
                rule.waitUntil(5000L, () -> shown("files-create"));
                submit("river stone", "files-create");
                // files-breadcrumbs appears only with the vault open, so it marks a successful
                // create.
                rule.waitUntil(20000L, () -> shown("files-breadcrumbs"));
            }
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("files-open"));
                click("files-open");
                // files-unlock, not files-create, is awaited, because the vault set up in the
                // first launch should now exist.
                rule.waitUntil(5000L, () -> shown("files-unlock"));
                submit("sea stone", "files-unlock");
                // Waits up to 20 s for the refusal message; the passphrase field stays on screen,
                // so the right passphrase can follow at once.
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithText(rule, "That passphrase does not open your files.", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                submit("river stone", "files-unlock");
                rule.waitUntil(20000L, () -> shown("files-breadcrumbs"));
            }
        }
    }
}
