package app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.AssertionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.Answer;
import app.model.CallState;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * An event made in a contact's chat with the tree's editor (its save refused while the title is
 * blank) and answered on its card (ChatEventSender 0): the contact's session holds the event with
 * the answer.
 */
@RunWith(RobolectricTestRunner.class)
// The default screen: with a size qualifier, a text field in a dialog never lets Compose go idle
// under Robolectric (its issue 8460).
public class EventRsvpTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /** Taps [tag] by its click action: on the default screen the dialogs run past its edge. */
    private void click(String tag) {
        rule.waitUntil(10000L, () -> tagged(tag));
        ActionsKt.performSemanticsAction(FindersKt.onNodeWithTag(rule, tag, false), SemanticsActions.INSTANCE.getOnClick());
    }

    /** Taps [tag] as a user does: the chat header's controls. */
    private void tap(String tag) {
        rule.waitUntil(10000L, () -> tagged(tag));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void anEventAndItsAnswerReachTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "event_ann");
            ChatSession bob = TestAccounts.chatSession(server, "event_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> tagged("buddy-circle-" + bob.selfId));
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "buddy-circle-" + bob.selfId, false)));
                tap("new-event");
                rule.waitUntil(5000L, () -> tagged("event-title-field"));
                // No title, no save.
                AssertionsKt.assertIsNotEnabled(FindersKt.onNodeWithTag(rule, "event-save", false));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "event-title-field", false), "Picnic");
                click("event-save");
                tap("chat-events");
                click("rsvp-yes");
                // The summary's lines are merged into the card's node: look in the unmerged tree.
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithTag(rule, "rsvp-line", true).fetchSemanticsNodes(true, "").isEmpty());
            }

            bob.syncAll(0);
            String thread = WireCodec2.userKey(account.userId);
            ChatEntry line = bob.getThreadMessages(thread).get(0);
            CallState event = bob.findEventRecord(thread, line.event.event.id);
            assertEquals("Picnic", event.event.title);
            assertEquals("yes", ((Answer) event.answers.get(account.userId)).text);
        }
    }
}
