package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.Event;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * An own event, made in a contact's chat, edited from its line's menu ("edit-event", the tree's
 * editor) and then cancelled ("cancel-event", "event-cancel-confirm"): the contact's session reads
 * each revision from the relay.
 */
@RunWith(RobolectricTestRunner.class)
public class EventEditCancelTest extends AccountScreenTest {

    /** Taps [tag] by its click action: on the default screen the dialogs run past its edge. */
    private void click(String tag) {
        rule.waitUntil(10000L, () -> shown(tag));
        ActionsKt.performSemanticsAction(FindersKt.onNodeWithTag(rule, tag, false), SemanticsActions.INSTANCE.getOnClick());
    }

    /** The line [text]'s menu, then its item [tag]. */
    private void fromMenu(String text, String tag) {
        rule.waitUntil(20000L, () -> shownText(text));
        TouchHelpers.longPress(FindersKt.onNodeWithText(rule, text, false, false, false));
        click(tag);
    }

    /** The contact's copy of the event, read from the relay. */
    private Event eventOf(ChatSession bob, Account account) throws Exception {
        bob.syncAll(0);
        String thread = WireCodec2.userKey(account.userId);
        ChatEntry line = bob.getThreadMessages(thread).get(0);
        return bob.findEventRecord(thread, line.event.event.id).event;
    }

    @Test
    public void anEditAndACancelReachTheContact() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "edit_ann");
            ChatSession bob = TestAccounts.chatSession(server, "edit_bob");
            TestAccounts.storeSignedIn(vault(), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("buddy-circle-" + bob.selfId);
                tap("new-event");
                type("event-title-field", "Picnic");
                click("event-save");

                fromMenu("Event: Picnic", "edit-event");
                type("event-title-field", "Brunch");
                click("event-save");
                rule.waitUntil(20000L, () -> shownText("Event: Brunch"));
                assertEquals("Brunch", eventOf(bob, account).title);

                fromMenu("Event: Brunch", "cancel-event");
                click("event-cancel-confirm");
                rule.waitUntil(20000L, () -> shownText("Cancelled: Brunch"));
            }
            assertTrue(eventOf(bob, account).cancelled);
        }
    }
}
