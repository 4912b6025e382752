package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import stubs.relay.RelayServer;

/**
 * The account engine's send and fetch against the relay stand-in: one account's AccountSession
 * opens sessions to the other's device from its key bundle and seals the text; the other's
 * AccountSession fetches, unseals and decrypts it, and a second fetch finds nothing (acknowledged).
 */
public class AccountSessionTest {
    @Test
    public void oneAccountSendsAndTheOtherFetchesAndOpens() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = TestAccounts.accountSession(server, "alice_as");
            AccountSession bob = TestAccounts.accountSession(server, "bob_as");

            Sent sent = alice.sendMessage(bob.ownId, "hello Bob");
            assertTrue(sent.failed.toString(), sent.hasDelivered());

            ArrayList<Received> inbox = new ArrayList<>();
            bob.fetchMessages(bob.client, null, 100, inbox, 0);
            assertEquals(1, inbox.size());
            assertEquals(alice.ownId.longValue(), inbox.get(0).fromUser);
            assertEquals("hello Bob", inbox.get(0).content.text);

            ArrayList<Received> again = new ArrayList<>();
            bob.fetchMessages(bob.client, null, 100, again, 0);
            assertEquals(0, again.size());
        }
    }
}
