package app.chat;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.RelayClient;
import app.messaging.RelayClient2;
import app.messaging.TestAccounts;
import app.model.DeviceCode;
import app.model.LinkOffer;
import app.model.Member;
import app.model.PreKeyStore;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A new device linked from the app (job 74): the new device, another device of the account on its
 * own session, makes its device code; its link typed in the home's field shows the code and
 * "Link this device", whose confirm sends it the offer. A link with another secret is confirmed
 * first: its offer is not held. The right one's offer is held by the new device's sync pass, with
 * the app's device in its set.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDeviceTest extends AccountScreenTest {

    @Test
    public void aNewDeviceIsLinkedFromTheApp() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "lk_ann");
            PreKeyStore identity = TestAccounts.newIdentity();
            RelayClient relay = new RelayClient(server.baseUrl(), account.username, account.appPassword);
            relay.setIdentity(identity);
            ChatSession other = new ChatSession(account.username, account.userId, identity, TestAccounts.tempStore("link"),
                    relay, new RelayClient2(server.baseUrl(), account.username, account.appPassword));
            other.messageSender.initKeys();
            DeviceCode code = LinkDeviceKt.ownDeviceCode(other);
            String wrong = LinkDeviceKt.deviceLink(new DeviceCode(code.deviceId, code.ikSig, new byte[16]));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                type("add-contact-input", wrong);
                tap("link-confirm");
                rule.waitUntil(20000L, () -> linked(code.deviceId));
                other.syncAll(0);
                assertTrue(LinkDeviceKt.heldLinkOffers(other).isEmpty());

                type("add-contact-input", LinkDeviceKt.deviceLink(code));
                rule.waitUntil(10000L, () -> shownText("Device code " + code.deviceId.substring(0, 8)));
                tap("link-confirm");
                rule.waitUntil(20000L, () -> {
                    other.syncAll(0);
                    return !LinkDeviceKt.heldLinkOffers(other).isEmpty();
                });
                String app = vault().loadIdentity().deviceId;
                LinkOffer offer = LinkDeviceKt.heldLinkOffers(other).get(0).getSecond();
                assertTrue(offer.set.stream().anyMatch(m -> ((Member) m).deviceId.equals(app)));
            }
        }
    }

    /** Whether the app's vault keeps deviceId among the linked devices. */
    private boolean linked(String deviceId) {
        try {
            return vault().loadLinkedDevices().containsKey(deviceId);
        } catch (Exception e) {
            return false;
        }
    }
}
