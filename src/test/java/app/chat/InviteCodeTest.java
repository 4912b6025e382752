/*
 * Checks the invite code section through the settings: a code is fetched from a local relay
 * server, and sharing it starts a chooser whose inner intent carries the invite text with the
 * code.
 */
package app.chat;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubs.relay.RelayServer;

/** The invite code (CallPanels.InviteCodeSection): one asked of the relay shows and is shared in the invite message. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest extends AccountScreenTest {

    @Test
    public void aCodeFromTheRelayIsShared() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "ic_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("invite-code-get");
                tap("invite-code-share");
                // The share opens a system chooser; the intent actually shared is its
                // EXTRA_INTENT.
                Intent chooser = Shadows.shadowOf(app).getNextStartedActivity();
                Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                // The code is taken as at least six characters without spaces after the fixed
                // text.
                org.junit.Assert.assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).matches("Chat with me here: \\S{6,}"));
            }
        }
    }
}
