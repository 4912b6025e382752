/*
 * Sends a contact two texts that both carry a link to a page the local relay serves, turning the
 * link-preview setting off between them, then syncs the contact's own session and checks that only
 * the first text arrived with the page's title. The send helper starts from the home, opens the
 * contact's chat and waits until the sent text shows, so each call depends on the screen being
 * back at the home.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/**
 * A text with a link to a page the stand-in serves reaches Bob with the page's preview; with
 * "link-previews" switched off in the settings (PreferenceToggle 1), the next one reaches him without.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MediaPrefsTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * The second argument asks for a substring match, so a line that only contains the text also
     * counts.
     */
    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, true, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /**
     * The chat opens asynchronously, so the wait for the input field has to come before any
     * typing.
     */
    private void send(String text) {
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
        rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "message-input", false).fetchSemanticsNodes(true, "").isEmpty());
        TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), text);
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
        rule.waitUntil(10000L, () -> shown(text));
    }

    @Test
    public void linkPreviewsSwitchedOffAreNotSent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            // The page's title element is what the first text's preview should carry.
            String url = server.putPage("boats", "<html><head><title>Paper boats</title></head><body>fold</body></html>");
            Account account = TestAccounts.signUp(server, "media_ann");
            ChatSession bob = TestAccounts.chatSession(server, "media_bob");
            // Writes the sign-in and the contact, named "Bob", into the app's vault before launch,
            // so the app starts on a home that lists him.
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                send("look " + url);
                // Back from the chat to the home, where the settings button is.
                scenario.onActivity(activity -> activity.getOnBackPressedDispatcher().onBackPressed());
                rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "settings", false).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "settings", false));
                AccountScreenTest.tapSteady(rule, "link-previews");
                AccountScreenTest.tapSteady(rule, "settings-close");
                send("again " + url);
            }

            // Synced only after the activity is closed, so both texts are fetched in one pass.
            bob.syncAll(0);
            List<ChatEntry> received = bob.getThreadMessages(WireCodec2.userKey(account.userId));
            // The second-to-last line is the first text, sent while previews were still on.
            assertEquals("Paper boats", received.get(received.size() - 2).link.title);
            assertEquals("again " + url, received.get(received.size() - 1).text);
            // A null link means the second text carried no preview.
            assertNull(received.get(received.size() - 1).link);
        }
    }
}
