package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.PreKeyStore;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The account's devices in the settings (CallPanels.showDevices): a second device of the account,
 * registered by its own client, shows, and removed from here it leaves the relay's list.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest extends AccountScreenTest {

    @Test
    public void anotherDeviceIsRemovedFromTheAccount() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "dv_ann");
            PreKeyStore other = TestAccounts.newIdentity();
            TestAccounts.registerDevice(server, account, other, 2);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("device-" + other.deviceId);
                tap("device-remove");
                rule.waitUntil(10000L, () -> !shown("device-" + other.deviceId));
            }
        }
    }
}
