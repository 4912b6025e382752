package app.chat;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The own address in the settings (PortalSectionLambda 0): Ann copies her hello link, and Bob's
 * client reads her address out of it, the fnid the relay holds for her handle.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressShareTest extends AccountScreenTest {

    @Test
    public void theHelloLinkCarriesTheAddress() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account ann = signedIn(server, "as_ann");
            ChatSession bob = TestAccounts.chatSession(server, "as_bob");
            String fnid = bob.api.lookupFnid(ann.username);
            JSONObject credential = vault().readRecord("credential");
            vault().writeRecord("credential", credential.put("fnid", fnid));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("hello-link-copy");
                String link = ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
                assertEquals(fnid + "@127.0.0.1", LinkParser.parseInviteLink(link));
            }
        }
    }
}
