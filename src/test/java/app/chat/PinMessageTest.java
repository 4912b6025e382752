package app.chat;

import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Received;
import io.galretia.messenger.app.MainActivity;
import java.util.ArrayList;
import java.util.List;
import stubs.relay.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A line pinned from its menu ("pin-message"): the menu then offers Unpin and the contact reads the
 * pin of that line from the relay; a second tap unpins it, and the contact reads an empty pin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PinMessageTest extends MessageTestBase {

    @Test
    public void pinThenUnpin() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("a line to pin");
                longPressLine("a line to pin");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "pin-message", false));
                longPressLine("a line to pin");
                rule.waitUntil(10000L, () -> shown("Unpin"));
                List<Received> got = fetch(bob);
                String mid = got.stream().filter(r -> "a line to pin".equals(r.content.text)).findFirst().get().content.messageId;
                assertTrue(got.stream().anyMatch(r -> "pin".equals(r.content.kind) && mid.equals(r.content.pins)));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "pin-message", false));
                longPressLine("a line to pin");
                rule.waitUntil(10000L, () -> shown("Pin"));
                assertTrue(fetch(bob).stream().anyMatch(r -> "pin".equals(r.content.kind) && "".equals(r.content.pins)));
            }
        }
    }

    private static List<Received> fetch(ChatSession bob) throws Exception {
        List<Received> got = new ArrayList<>();
        bob.messageSender.prepareFetch();
        bob.messageSender.fetchMessages(bob.messageSender.client, null, 100, got, 0);
        return got;
    }
}
