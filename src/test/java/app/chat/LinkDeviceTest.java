package app.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import app.messaging.TestAccounts;
import app.model.DeviceCode;
import app.model.LinkCodec;
import app.model.LinkOffer;
import app.model.Member;
import app.model.QrCodeEncoder;
import io.galretia.messenger.app.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.webrtc.Camera2Enumerator;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubs.relay.RelayServer;

/**
 * A new device linked from the app: the new device, another device of the account on its
 * own session, makes its device code; its link typed in the home's field, or scanned, shows the
 * code and "Link this device", whose confirm sends it the offer. A link with another secret is
 * scanned and confirmed first: its offer is not held. The right one's offer is held by the new device's sync pass, with
 * the app's device in its set. Then the app as the new device: the settings show its code and
 * link; that device's offer to it, once synced, is accepted from its card, and the offered devices
 * and delivery key are the app's.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDeviceTest extends AccountScreenTest {

    @Test
    public void aNewDeviceIsLinkedFromTheApp() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession other = TestAccounts.chatSession(server, signedIn(server, "lk_ann"), TestAccounts.tempStore("link"));
            DeviceCode code = LinkDeviceKt.ownDeviceCode(other);
            String wrong = LinkDeviceKt.deviceLink(new DeviceCode(code.deviceId, code.ikSig, new byte[16]));
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            ScanContactTest.showToCamera(QrCodeEncoder.encode(wrong));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // The wrong one scanned from the home, the right one typed.
                tap("scan-panel");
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

                // The app as the new device: its own code and link in the settings, an offer to it accepted.
                other.messageSender.republishDeliveryKey();
                tap("settings");
                rule.waitUntil(10000L, () -> shownText("This device: " + app.substring(0, 8)));
                String link = node("device-link").fetchSemanticsNode("").getConfig().get(SemanticsProperties.INSTANCE.getText()).get(0).getText();
                LinkDeviceKt.sendLinkOffer(other, LinkCodec.parseLinkUrl(link));
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                vm[0].refresh();
                tap("held-link-accept");
                rule.waitUntil(10000L, () -> !shown("held-link-accept"));
                assertTrue(linked(app));
                assertArrayEquals(other.store.loadDeliveryKey().key, vault().loadDeliveryKey().key);
            }
        }
    }

    @After
    public void takeThePictureAway() {
        Camera2Enumerator.showToCamera(0, 0, null);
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
