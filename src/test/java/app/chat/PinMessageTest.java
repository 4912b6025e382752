/*
 * Sends a line from the signed-in app and pins it from its long-press menu, then checks through
 * bob's session that the relay carries the pin. It then unpins the line and checks that the pin is
 * cleared. Each check syncs bob's session first, so it reads the relay's current state rather than
 * a stale copy.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import stubs.relay.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A line pinned from its menu ("pin-message"): the menu then offers Unpin and the contact's client
 * reads the pin of that line from the relay; a second tap unpins it there too.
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
                // The menu is reopened after the tap only to read its label, which flips between
                // Pin and Unpin.
                longPressLine("a line to pin");
                rule.waitUntil(10000L, () -> shown("Unpin"));
                bob.syncAll(0);
                // Bob's copy of the thread is keyed by the app account's user id.
                String thread = WireCodec2.userKey(ann.userId);
                List<ChatEntry> lines = bob.getThreadMessages(thread);
                // The stored pin must equal the id of the newest line in bob's thread, which is
                // the line just sent; requireNonNull makes a missing pin fail with an exception
                // rather than a mismatch.
                assertEquals(lines.get(lines.size() - 1).id, java.util.Objects.requireNonNull(bob.getStoredMid(thread)));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "pin-message", false));
                longPressLine("a line to pin");
                rule.waitUntil(10000L, () -> shown("Pin"));
                bob.syncAll(0);
                // A null after the second sync means the unpin reached the relay.
                assertNull(bob.getStoredMid(thread));
            }
        }
    }
}
