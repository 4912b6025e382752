/*
 * Sends a text line and then a sticker from the attach panel of the open chat with Bob. Bob's own
 * session then syncs, and the test checks that the last entry in his thread with Ann carries the
 * sticker's pack and id. signIn, sendLine, tagged, rule and ann come from MessageTestBase.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/** A sticker from the app's packs sent from the open chat's attach panel reaches the contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatStickerTest extends MessageTestBase {

    @Test
    public void aStickerReachesTheContact() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("guess what");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "attach", false));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Sticker", false, false, false));
                // Waits for the sticker's tag to exist before clicking, since the panel is filled
                // after the Sticker choice.
                rule.waitUntil(5000L, () -> tagged("sticker-galretia.retro-rocket"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "sticker-galretia.retro-rocket", false));
                // A message-sticker node in the unmerged tree shows that the app has put the sent
                // sticker in the chat. Bob syncs only after this.
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithTag(rule, "message-sticker", true).fetchSemanticsNodes(true, "").isEmpty());
            }
            // The last entry is taken as the sticker because it was sent after the text line.
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            // The clicked tag ends in the pack, a hyphen and then the id, so Bob's entry must hold
            // that pack and "rocket" separately.
            StickerId sticker = lines.get(lines.size() - 1).sticker;
            assertEquals("galretia.retro", sticker.pack);
            assertEquals("rocket", sticker.id);
        }
    }
}
