/*
 * Builds a 32 by 32 PNG in memory and has Bob share it as his avatar through his own session. The
 * test waits until the running app's account has stored it, then relaunches the app and waits for
 * a node tagged avatar. The first launch receives and files Bob's avatar message; the second
 * checks that the row is drawn from what was stored.
 */
package app.chat;

import android.graphics.Bitmap;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/**
 * A contact's picture: Bob sets one with his own client (shareAvatar), the app files his
 * "avatar" message, and at its next start Bob's row draws it (CallPanels.AvatarBadge).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ContactAvatarTest extends MessageTestBase {

    @Test
    public void aContactsPictureShowsInTheirRow() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture's content does not matter; only its bytes and its 32 by 32 size are passed
        // to shareAvatar below.
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                // Sent once the app's start has registered this device.
                rule.waitUntil(20000L, () -> bob.shareAvatar(png.toByteArray(), "image/png", 32, 32, List.of(ann.userId)).reached == 1);
                // A one-element array lets the lambda passed to onActivity hand the view model
                // out.
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                // Polls up to 100 times, 100 ms apart (about ten seconds), until Bob's avatar is
                // stored. Passes 0, 10, … 90 each ask for a refresh, so the message is fetched
                // again if it was missed.
                for (int pass = 0; pass < 100 && vm[0].account.loadAvatars(List.of(bob.selfId)).isEmpty(); pass++) {
                    if (pass % 10 == 0) vm[0].refresh();
                    Thread.sleep(100);
                }
            }
            // A fresh launch reads the stored avatar at its start; waiting on the avatar tag
            // checks that Bob's row drew it.
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(20000L, () -> tagged("avatar"));
            }
        }
    }
}
