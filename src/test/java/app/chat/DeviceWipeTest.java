package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.R;
import app.messaging.Account;
import app.messaging.RelayClient;
import app.messaging.RelayClient2;
import app.messaging.TestAccounts;
import app.model.PreKeyStore;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Another device of the account erased from afar in the settings (EraseAction, DisplayNameUpdater,
 * DeviceWipeAction): a passphrase not the account's is refused; with the right one that device, its
 * own session, finds the signed order at the relay and wipes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWipeTest extends AccountScreenTest {

    @Test
    public void anotherDeviceIsErasedFromAfar() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "wp_ann");
            PreKeyStore identity = TestAccounts.newIdentity();
            RelayClient relay = new RelayClient(server.baseUrl(), account.username, account.appPassword);
            relay.setIdentity(identity);
            ChatSession other = new ChatSession(account.username, account.userId, identity, TestAccounts.tempStore("wipe"),
                    relay, new RelayClient2(server.baseUrl(), account.username, account.appPassword));
            other.messageSender.initKeys();
            other.messageSender.refreshContact(account.userId);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("device-" + identity.deviceId);
                tap("device-erase");
                type("erase-passphrase", "not the passphrase");
                tap("erase-confirm");
                rule.waitUntil(30000L, () -> shownText(app.getString(R.string.erase_code_wrong_account)));
                tap("device-" + identity.deviceId);
                tap("device-erase");
                type("erase-passphrase", TestAccounts.PASSWORD);
                tap("erase-confirm");
                rule.waitUntil(30000L, other::honourWipeOrder);
            }
        }
    }
}
