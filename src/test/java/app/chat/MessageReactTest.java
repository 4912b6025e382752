package app.chat;

import static org.junit.Assert.assertTrue;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.relay.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reaction from a line's menu ("react-") reaches the contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessageReactTest extends MessageTestBase {

    @Test
    public void aReactionReachesTheContact() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("a line to like");
                // Bob's phone has the line before the reaction to it comes.
                bob.syncAll(0);
                longPressLine("a line to like");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "react-\u2764\ufe0f", false));
                // The menu closes and the line shows the reaction once it is sent.
                rule.waitUntil(10000L, () -> !tagged("delete-message") && shown("\u2764\ufe0f"));
            }
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            Set<?> who = (Set<?>) ((Map<?, ?>) lines.get(lines.size() - 1).reactions).get("\u2764\ufe0f");
            assertTrue(String.valueOf(lines.get(lines.size() - 1).reactions), who != null && who.contains(ann.userId));
        }
    }

}
