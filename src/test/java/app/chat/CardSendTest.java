package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.test.core.app.ActivityScenario;
import app.model.Card;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/** A greeting card from the chat's "Card" (the tree's form), sealed to tomorrow: the contact reads it from the relay. */
@RunWith(RobolectricTestRunner.class)
// The default screen: with a size qualifier, a text field in a dialog never lets Compose go idle
// under Robolectric (its issue 8460).
public class CardSendTest extends MessageTestBase {

    /** Taps [tag] by its click action: on the default screen the dialogs run past its edge. */
    private void click(String tag) {
        rule.waitUntil(5000L, () -> tagged(tag));
        ActionsKt.performSemanticsAction(FindersKt.onNodeWithTag(rule, tag, false), SemanticsActions.INSTANCE.getOnClick());
    }

    @Test
    public void aSealedCardReachesTheContact() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            String thread = WireCodec2.userKey(ann.userId);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> tagged("buddy-circle-" + bob.selfId));
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "buddy-circle-" + bob.selfId, false)));
                rule.waitUntil(5000L, () -> tagged("send-card"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send-card", false));
                click("card-design-thanks");
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "card-msg-field", false), "Thank you");
                click("card-seal-switch");
                click("card-seal-day-ok");
                click("card-send");
                rule.waitUntil(20000L, () -> {
                    bob.syncAll(0);
                    return !bob.getThreadMessages(thread).isEmpty();
                });
            }
            List<ChatEntry> got = bob.getThreadMessages(thread);
            Card card = got.get(0).card;
            assertEquals("thanks", card.design);
            assertEquals("Thank you", card.msg);
            assertEquals(LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), (long) card.open);
        }
    }
}
