package app.chat;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.messaging.VaultSync;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A contact blocked on the app (a long press on their circle, "contact-block") is blocked on the
 * account's other device, its own session, once that device's sync pass applies the "sync" it was
 * sent; the change applied there is not queued to go out again.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnDeviceSyncTest extends AccountScreenTest {

    @Test
    public void aContactBlockedHereIsBlockedOnTheOtherDevice() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "os_ann");
            ChatSession bob = TestAccounts.chatSession(server, "os_bob");
            TestAccounts.storeSignedIn(vault(), server, account, bob, "Bob");
            ChatSession other = TestAccounts.chatSession(server, account, TestAccounts.tempStore("own"));
            VaultSync links = other.messageSender.getLinkStore();
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                TouchHelpers.longPress(node("buddy-circle-" + bob.selfId));
                tap("contact-block");
                rule.waitUntil(30000L, () -> {
                    try {
                        other.syncAll(0);
                        return links.childIds("blocked").contains(bob.selfId);
                    } catch (Exception e) {
                        return false;
                    }
                });
                assertTrue(links.loadState().pending.isEmpty());
            }
        }
    }
}
