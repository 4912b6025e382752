/*
 * Signs in with a contact, sends a line, copies it from the line's long-press menu and reads it
 * back from the system clipboard, then deletes it from the same menu and waits until the screen no
 * longer shows it.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import io.galretia.messenger.app.MainActivity;
import stubs.relay.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Copy from a line's menu puts its text on the clipboard; delete ("delete-message") takes it off this phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessageCopyDeleteTest extends MessageTestBase {

    @Test
    public void copyThenDeleteHere() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("a line to drop");
                longPressLine("a line to drop");
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Copy", false, false, false));
                // The clipboard is taken from the application context; the copied text is the
                // first item of its primary clip.
                ClipboardManager clipboard = (ClipboardManager) ((Context) ApplicationProvider.getApplicationContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                assertEquals("a line to drop", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                // A second long press opens the menu again, and the helper returns only once its
                // "delete-message" row is there.
                longPressLine("a line to drop");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "delete-message", false));
                // Only the app's screen is checked; the contact's session is not synced here.
                rule.waitUntil(10000L, () -> !shown("a line to drop"));
            }
        }
    }
}
