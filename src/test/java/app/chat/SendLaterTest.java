package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.TextActionsKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * The chat's menu sends the typed text later ("send-later-3600"): the line shows in the open chat at
 * once, pending; one is cancelled while it waits and leaves the chat, the other reaches the contact
 * once its hour has passed, not before, and the open chat then holds it sent with nothing left to
 * cancel, without being opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {"app.chat"})
public class SendLaterTest extends MenuTestBase {

    private boolean any(SemanticsMatcher matcher) {
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /** The line [text] in the open chat, not in the field. */
    private boolean line(String text) {
        return any(FiltersKt.hasText(text, false, false).and(FiltersKt.hasSetTextAction().not()));
    }

    /** The field empties and the line shows in the open chat at once. */
    private void sendLater(String text) {
        TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), text);
        menuRow("send-later-3600");
        rule.waitUntil(10000L, () -> line(text) && !any(FiltersKt.hasText(text, false, false).and(FiltersKt.hasSetTextAction())));
    }

    @Test
    public void aTextGoesAtItsTimeAndACancelledOneNever() throws Exception {
        clockFromNow();
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            String thread = WireCodec2.userKey(ann.userId);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                openChat();
                sendLater("never mind");
                menuRow("send-later-cancel");
                rule.waitUntil(10000L, () -> !line("never mind"));
                sendLater("in an hour");
                openMenu();
                rule.waitUntil(10000L, () -> shown("1 to send later"));
                bob.syncAll(0);
                assertEquals(0, bob.getThreadMessages(thread).size());
                ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
                rule.waitUntil(70000L, () -> {
                    try {
                        bob.syncAll(0);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return !bob.getThreadMessages(thread).isEmpty();
                });
                // The open menu no longer offers to cancel it, and the open chat holds it sent.
                rule.waitUntil(10000L, () -> !tagged("send-later-cancel"));
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                ChatEntry sent = null;
                for (Object held : vm[0].currentState().openChat.lines) {
                    if (held instanceof ChatEntry && "in an hour".equals(((ChatEntry) held).text)) sent = (ChatEntry) held;
                }
                assertEquals(DeliveryStatus.DELIVERED, sent.delivery);
                assertTrue(line("in an hour"));
            }
            List<ChatEntry> lines = bob.getThreadMessages(thread);
            assertEquals(1, lines.size());
            assertEquals("in an hour", lines.get(0).text);
        }
    }
}
