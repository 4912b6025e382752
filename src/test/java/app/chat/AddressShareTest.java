package app.chat;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import androidx.test.core.app.ActivityScenario;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The own address in the settings (PortalSectionLambda 0): Ann signs in from the form and copies
 * her hello link; Bob's client reads her address out of it, the fnid the relay holds for her handle.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressShareTest extends AccountScreenTest {

    @Test
    public void theHelloLinkCarriesTheAddress() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            TestAccounts.signUp(server, "as_ann");
            ChatSession bob = TestAccounts.chatSession(server, "as_bob");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                type("relay", server.baseUrl());
                type("handle-input", "as_ann");
                type("passphrase", TestAccounts.PASSWORD);
                tap("sign-in");
                tap("settings");
                tap("hello-link-copy");
                String link = ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
                assertEquals(bob.api.lookupFnid("as_ann") + "@127.0.0.1", LinkParser.parseInviteLink(link));
            }
        }
    }
}
