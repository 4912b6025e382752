/*
 * Sends a line to the contact, lets the contact's session fetch it, edits the line through its
 * menu, then syncs the contact again and checks that the last line of his thread with the
 * signed-in account carries the new text.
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

/** An own line edited from its menu ("edit-message") changes at the contact too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessageEditTest extends MessageTestBase {

    @Test
    public void anEditReachesTheContact() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("see you at nine");
                // The contact holds the original line before the edit is sent.
                bob.syncAll(0);
                longPressLine("see you at nine");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "edit-message", false));
                rule.waitUntil(5000L, () -> tagged("edit-field"));
                // Replacement overwrites the whole field, so the old text does not stay in front
                // of the new one.
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "edit-field", false), "see you at ten");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "edit-save", false));
                // Both conditions must hold: the new text showing and the edit field gone mean the
                // save has finished.
                rule.waitUntil(20000L, () -> shown("see you at ten") && !tagged("edit-field"));
            }
            bob.syncAll(0);
            // The thread is keyed by the signed-in account's user id, which signIn stored in the
            // ann field.
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            assertEquals("see you at ten", lines.get(lines.size() - 1).text);
        }
    }
}
