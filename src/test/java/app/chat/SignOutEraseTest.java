package app.chat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import app.R;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/** "sign-out-erase" (ScreenActions 0): the first tap asks for another, the second erases everything this device holds. */
@RunWith(RobolectricTestRunner.class)
public class SignOutEraseTest extends AccountScreenTest {

    @Test
    public void signOutAndEraseDropsEveryRecord() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "so_bob");
            String device = vault().loadIdentity().deviceId;
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("sign-out-erase");
                rule.waitUntil(5000L, () -> shownText(app.getString(R.string.sign_out_erase_confirm)));
                tap("sign-out-erase");
                rule.waitUntil(10000L, () -> shown("signed-out"));
                assertNull(vault().loadCredential());
                // The identity went with the rest; the entry makes the device a new one.
                app.model.PreKeyStore identity = vault().loadIdentity();
                assertTrue(identity == null || !identity.deviceId.equals(device));
            }
        }
    }
}
