package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import app.model.Content;
import app.model.LinkPreview;
import app.model.MessageEncodersKt;
import app.model.Reference;
import stubs.relay.RelayServer;

/**
 * What a fetch makes of the received wire messages: an encoded text comes back as a Content with
 * its reply, link and group read from the keys the encoders write, and a group key message goes to
 * the invitation or rename queue instead of the sender's delivery key.
 */
public class ReceivedContentTest {
    /**
     * The helper collects one fetchMessages call into a new list, so the returned list holds only
     * what that call received.
     */
    private static ArrayList<Received> fetch(AccountSession session) throws Exception {
        ArrayList<Received> inbox = new ArrayList<>();
        session.fetchMessages(session.client, null, 100, inbox, 0);
        return inbox;
    }

    @Test
    public void anEncodedReplyArrivesWithItsReferenceLinkAndGroup() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = TestAccounts.accountSession(server, "alice_rc");
            AccountSession bob = TestAccounts.accountSession(server, "bob_rc");
            // The values checked below come from this call: "g-1" as groupId, "m-2" as messageId,
            // the Reference's "m-1" as about.messageId and the preview's URL as link.url.
            String payload = MessageEncodersKt.encodeText("see https://example.org", "g-1", "m-2",
                    new Reference(bob.ownId, "m-1", "earlier"), false, "Friends", Collections.emptyList(),
                    new LinkPreview("https://example.org", "Example", "A page"));
            assertTrue(alice.sendMessage(bob.ownId, payload).hasDelivered());

            ArrayList<Received> inbox = fetch(bob);
            assertEquals(1, inbox.size());
            Content content = inbox.get(0).content;
            assertEquals("see https://example.org", content.text);
            assertEquals("g-1", content.groupId);
            assertEquals("m-2", content.messageId);
            assertEquals("m-1", content.about.messageId);
            assertEquals("https://example.org", content.link.url);
            // A decoded text reply counts as chat content.
            assertTrue(content.isChatContent());
        }
    }

    @Test
    public void groupKeyMessagesAreQueuedAsInvitationOrRename() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = TestAccounts.accountSession(server, "alice_rq");
            AccountSession bob = TestAccounts.accountSession(server, "bob_rq");
            // This is the key sent as gkey, and it must arrive unchanged as the invitation's key.
            byte[] groupKey = new byte[32];
            groupKey[0] = 7;
            // Both messages carry this base64 value under "key" with kind "delivery_key", yet
            // neither may be stored as Alice's delivery key.
            String deliveryKey = Base64.getEncoder().encodeToString(new byte[32]);
            // The first message carries gkey and gtag and becomes an invitation; the second
            // carries only a new gname and becomes a rename.
            alice.sendMessage(bob.ownId, new JSONObject().put("fnc", 1).put("kind", "delivery_key").put("key", deliveryKey)
                    .put("gid", "g-9").put("gname", "Team").put("gtag", "tag-b")
                    .put("gkey", Base64.getEncoder().encodeToString(groupKey)).toString());
            alice.sendMessage(bob.ownId, new JSONObject().put("fnc", 1).put("kind", "delivery_key").put("key", deliveryKey)
                    .put("gid", "g-9").put("gname", "Team two").toString());
            // A single fetch receives both messages and fills the two queues.
            fetch(bob);

            // Each queue entry is a triple whose second part is the group id and whose third is
            // the payload: the GroupInvitation here and the new name in groupSettingsQueue.
            assertEquals(1, bob.invitationQueue.size());
            GroupInvitation invitation = bob.invitationQueue.get(0).getThird();
            assertEquals("g-9", bob.invitationQueue.get(0).getSecond());
            assertEquals("tag-b", invitation.tag);
            assertArrayEquals(groupKey, invitation.key);
            assertEquals(1, bob.groupSettingsQueue.size());
            assertEquals("Team two", bob.groupSettingsQueue.get(0).getThird());
            // A group key is not the sender's delivery key.
            assertTrue(bob.store.loadDeliveryKey() == null || !bob.store.loadDeliveryKey().peers.containsKey(alice.ownId));
        }
    }
}
