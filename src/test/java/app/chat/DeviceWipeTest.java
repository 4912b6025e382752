package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.R;
import app.messaging.Account;
import app.messaging.TestAccounts;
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
            ChatSession other = TestAccounts.chatSession(server, account, TestAccounts.tempStore("wipe"));
            other.messageSender.refreshContact(account.userId);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("device-" + other.identity.deviceId);
                tap("device-erase");
                type("erase-passphrase", "not the passphrase");
                tap("erase-confirm");
                rule.waitUntil(30000L, () -> shownText(app.getString(R.string.erase_code_wrong_account)));
                tap("device-" + other.identity.deviceId);
                tap("device-erase");
                type("erase-passphrase", TestAccounts.PASSWORD);
                tap("erase-confirm");
                rule.waitUntil(30000L, other::honourWipeOrder);
            }
        }
    }
}
