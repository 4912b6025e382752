package app.chat;

import androidx.compose.ui.test.FiltersKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.RelayClient;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.HostTunnel;
import stubs.relay.RelayServer;

/**
 * A mailbox on another relay (CallPanels.showMailboxes): added from the settings with the
 * other relay's host name and the passphrase (a second stand-in, reached by its name through
 * HostTunnel), after a wrong passphrase whose refusal goes once the add works, then removed; the
 * own relay's published list of homes follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MailboxTest extends AccountScreenTest {

    @Test
    public void aMailboxOnAnotherRelayIsAddedAndRemoved() throws Exception {
        try (RelayServer server = RelayServer.start(0); RelayServer other = RelayServer.start(0); HostTunnel tunnel = new HostTunnel()) {
            Account account = signedIn(server, "mb_ann");
            RelayClient own = TestAccounts.registerDevice(server, account, TestAccounts.newIdentity(), 1);
            String fnid = own.lookupFnid("mb_ann");
            vault().writeRecord("credential", vault().readRecord("credential").put("fnid", fnid));
            TestAccounts.signUp(other, "mb_ann");
            other.startHttps("other.example");
            tunnel.route("other.example", other);
            System.setProperty("javax.net.ssl.trustStore", other.keyStore());
            System.setProperty("javax.net.ssl.trustStorePassword", RelayServer.KEY_PASSWORD);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                type("mailbox-host", "other.example");
                // A wrong passphrase first: the other relay refuses it, which the screen says until
                // the add that works (the form is cleared after each try).
                type("mailbox-passphrase", "not the passphrase");
                tap("mailbox-add");
                rule.waitUntil(60000L, () -> refused());
                type("mailbox-host", "other.example");
                type("mailbox-passphrase", TestAccounts.PASSWORD);
                tap("mailbox-add");
                rule.waitUntil(60000L, () -> shown("mailbox-remove-other.example"));
                org.junit.Assert.assertFalse(refused());
                tap("mailbox-remove-other.example");
                rule.waitUntil(20000L, () -> !shown("mailbox-other.example") && shown("mailbox-127.0.0.1"));
                org.junit.Assert.assertEquals("[\"127.0.0.1\"]", RelayClient.getJson(own, "/e2e/account/homes/" + fnid).getJSONArray("relays").toString());
            }
        }
    }

    private boolean refused() {
        return !rule.onAllNodes(FiltersKt.hasText("did not accept those details", true, false), false).fetchSemanticsNodes(true, "").isEmpty();
    }
}
