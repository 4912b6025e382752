package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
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
 * The chat's menu sends the typed text later ("send-later-3600"): one is cancelled while it waits,
 * the other reaches the contact once its hour has passed, not before, and shows in the own chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {"app.chat"})
public class SendLaterTest extends MenuTestBase {

    private void sendLater(String text) {
        TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), text);
        menuRow("send-later-3600");
        rule.waitUntil(10000L, () -> !shown(text));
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
                // The own chat, opened again, shows the text sent and not the cancelled one.
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "back", false));
                openChat();
                rule.waitUntil(10000L, () -> shown("in an hour"));
                assertFalse(shown("never mind"));
            }
            List<ChatEntry> lines = bob.getThreadMessages(thread);
            assertEquals(1, lines.size());
            assertEquals("in an hour", lines.get(0).text);
        }
    }
}
