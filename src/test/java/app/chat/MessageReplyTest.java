/*
 * Sends a line to the contact, answers it through the line's "reply-message" row, then syncs the
 * contact's session and checks that the last line is the reply and that it points at the line
 * before it.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.test.core.app.ActivityScenario;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import stubs.relay.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reply from a line's menu ("reply-message") reaches the contact quoting the line. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessageReplyTest extends MessageTestBase {

    @Test
    public void aReplyQuotesTheLine() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("a line to answer");
                longPressLine("a line to answer");
                // The reply row leaves the chat's input ready, so the next text typed and sent
                // goes out as the reply.
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "reply-message", false));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), "see above");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
                // The long wait covers the send through the relay.
                rule.waitUntil(20000L, () -> shown("see above"));
            }
            // Synced after the activity is closed, so the contact fetches the quoted line and the
            // reply together.
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            ChatEntry reply = lines.get(lines.size() - 1);
            assertEquals("see above", reply.text);
            // The reply is the last line and the quoted one is just before it; the reply's about
            // field carries that line's message id.
            assertEquals(lines.get(lines.size() - 2).messageId, reply.about.messageId);
        }
    }

}
