/*
 * Runs two relay servers and serves the second over HTTPS under a host name that HostTunnel routes
 * to it. The JVM trust store is pointed at that server's key store so the TLS handshake succeeds.
 * The app, signed in on the first relay, adds bob's address on the second, sends a text, and bob's
 * session syncs until that text is the last line of the thread keyed by the app account's address.
 * A photo picked afterwards in the same chat must bring up the text-only error.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import app.R;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.HostTunnel;
import stubs.relay.RelayServer;

/**
 * Someone on another relay: Ann adds Bob's address on a second stand-in, reached by its
 * host name through HostTunnel, from the home's contact field (NameSubmitAction 0) and sends a
 * text in its chat (ChatSession.sendToAddress); her relay hands it to Bob's, where his client reads
 * it under Ann's address. A photo picked for that chat is refused: only text goes to another relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RemoteRelayTest extends AccountScreenTest {

    @Test
    public void aTextReachesSomebodyOnAnotherRelay() throws Exception {
        try (RelayServer server = RelayServer.start(0); RelayServer other = RelayServer.start(0); HostTunnel tunnel = new HostTunnel()) {
            Account account = signedIn(server, "rr_ann");
            // The value lookupFnid returns for rr_ann becomes the part before the @ in the app
            // account's address, as bob's side sees it.
            String annFnid = TestAccounts.registerDevice(server, account, TestAccounts.newIdentity(), 1).lookupFnid("rr_ann");
            ChatSession bob = TestAccounts.chatSession(other, "rr_bob");
            other.startHttps("other.example");
            tunnel.route("other.example", other);
            // System properties hold for the rest of the JVM and are set before the app's first
            // connection.
            System.setProperty("javax.net.ssl.trustStore", other.keyStore());
            System.setProperty("javax.net.ssl.trustStorePassword", RelayServer.KEY_PASSWORD);
            // The thread key on bob's side for the app account is that value, then @, then the
            // first relay's local host and port.
            String annThread = WireCodec2.addressKey(annFnid + "@127.0.0.1:" + server.port());
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                type("add-contact-input", bob.api.lookupFnid("rr_bob") + "@other.example");
                tap("add-contact-button");
                type("message-input", "hello across relays");
                tap("send");
                // Each poll syncs bob's session first, and the long timeout covers delivery across
                // both relays.
                rule.waitUntil(60000L, () -> {
                    bob.syncAll(0);
                    List<ChatEntry> got = bob.getThreadMessages(annThread);
                    return !got.isEmpty() && got.get(got.size() - 1).text.equals("hello across relays");
                });
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // A 4x3 JPEG at quality 90, used only so the resolver returns real image bytes.
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                Uri photo = Uri.parse("content://media/picked/remote.jpg");
                Shadows.shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
                tap("attach");
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Photo", false, false, false));
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
                });
                // Read from resources, so the check follows the string's current wording.
                String refused = app.getString(R.string.error_federation_text_only);
                rule.waitUntil(20000L, () -> shownText(refused));
            }
        }
    }
}
