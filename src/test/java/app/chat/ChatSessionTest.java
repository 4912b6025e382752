package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import app.messaging.Sent;
import app.messaging.TestAccounts;
import app.model.WireCodec2;
import stubs.relay.RelayServer;

/**
 * A text message from one account's ChatSession to another's, against the relay stand-in: the
 * sender files it in its own thread, the receiver's sync pass fetches, opens and files it in the
 * thread with the sender.
 */
public class ChatSessionTest {
    @Test
    public void aTextReachesThePeersThread() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = TestAccounts.chatSession(server, "alice_cs");
            ChatSession bob = TestAccounts.chatSession(server, "bob_cs");

            Sent sent = alice.sendMessage(bob.selfId, "hello Bob", null, null);
            assertTrue(sent.failed.toString(), sent.hasDelivered());
            ArrayList<ChatEntry> mine = alice.getThreadMessages(WireCodec2.userKey(bob.selfId));
            assertEquals(1, mine.size());
            assertTrue(mine.get(0).mine);

            bob.syncAll(0);
            ArrayList<ChatEntry> thread = bob.getThreadMessages(WireCodec2.userKey(alice.selfId));
            assertEquals(1, thread.size());
            assertEquals("hello Bob", thread.get(0).text);
            assertFalse(thread.get(0).mine);
            assertEquals(alice.selfId, thread.get(0).author);
        }
    }
}
