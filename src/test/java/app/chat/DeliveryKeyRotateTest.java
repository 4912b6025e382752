package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import androidx.lifecycle.ViewModelProvider;
import app.model.Delivery;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The delivery key rotated from the settings' key section ("rotate-delivery-key",
 * MessengerViewModel.rotateDeliveryKey): a fresh key is registered with the relay, and a contact's
 * text still reaches the chat after it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryKeyRotateTest extends AccountScreenTest {

    @Test
    public void aContactStillReachesUsAfterTheRotation() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "rk_ann");
            ChatSession bob = TestAccounts.chatSession(server, "rk_bob");
            TestAccounts.storeSignedIn(vault(), server, account, bob, "Bob");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                rule.waitUntil(20000L, () -> published() != null);
                byte[] before = published();
                tap("rotate-delivery-key");
                rule.waitUntil(20000L, () -> published() != null && !Arrays.equals(before, published()));
                rule.waitUntil(20000L, () -> bob.sendMessage(account.userId, "still here", null, null).hasDelivered());
                // The app catches up with the relay (its refresh, as back in the foreground), then
                // the chat with Bob opens.
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                String thread = WireCodec2.userKey(bob.selfId);
                for (int pass = 0; pass < 100 && vm[0].account.getThreadMessages(thread).isEmpty(); pass++) {
                    if (pass % 10 == 0) vm[0].refresh();
                    Thread.sleep(100);
                }
                tap("settings-close");
                tap("buddy-circle-" + bob.selfId);
                rule.waitUntil(10000L, () -> shownText("still here"));
            }
        }
    }

    /** The delivery key this device registered with the relay, null while there is none. */
    private byte[] published() {
        try {
            Delivery delivery = vault().loadDeliveryKey();
            return delivery != null && delivery.published ? delivery.key : null;
        } catch (Exception e) {
            return null;
        }
    }
}
