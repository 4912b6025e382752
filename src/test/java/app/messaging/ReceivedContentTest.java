package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

import app.model.Content;
import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.FileStore;
import app.model.LinkPreview;
import app.model.MessageEncodersKt;
import app.model.PreKeyStore;
import app.model.Reference;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * What a fetch makes of the received wire messages: an encoded text comes back as a Content with
 * its reply, link and group read from the keys the encoders write, and a group key message goes to
 * the invitation or rename queue instead of the sender's delivery key.
 */
public class ReceivedContentTest {
    private static AccountSession join(RelayServer server, String name) throws Exception {
        String base = server.baseUrl();
        AccountClient accounts = new AccountClient(base);
        String email = name + "@example.org";
        accounts.postJson("account/signup", AccountClient.signupBody(name, email, "correct horse battery", null));
        String code = null;
        for (State.Mail mail : server.outbox()) {
            if (mail.to.equals(email)) {
                code = mail.code;
            }
        }
        accounts.postJson("account/verify", new JSONObject().put("username", name).put("code", code));
        Account account = accounts.signIn(name, "correct horse battery");
        PreKeyStore identity = new PreKeyStore(UUID.randomUUID().toString(), WireCodec2.generateX25519KeyPair(),
                Ed25519.generate(), WireCodec2.generateX25519KeyPair(), 1, System.currentTimeMillis() / 1000);
        byte[] key = new byte[32];
        EncryptedStore.random.nextBytes(key);
        EncryptedStore store = new EncryptedStore(new FileStore(Files.createTempDirectory("rc-" + name).toFile()),
                new SecretKeySpec(key, "AES"));
        AccountSession session = new AccountSession(account.userId, identity, store,
                new RelayClient(base, account.username, account.appPassword));
        session.initKeys();
        return session;
    }

    private static ArrayList<Received> fetch(AccountSession session) throws Exception {
        ArrayList<Received> inbox = new ArrayList<>();
        session.fetchMessages(session.client, null, 100, inbox, 0);
        return inbox;
    }

    @Test
    public void anEncodedReplyArrivesWithItsReferenceLinkAndGroup() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = join(server, "alice_rc");
            AccountSession bob = join(server, "bob_rc");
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
            assertTrue(content.isChatContent());
        }
    }

    @Test
    public void groupKeyMessagesAreQueuedAsInvitationOrRename() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = join(server, "alice_rq");
            AccountSession bob = join(server, "bob_rq");
            byte[] groupKey = new byte[32];
            groupKey[0] = 7;
            String deliveryKey = Base64.getEncoder().encodeToString(new byte[32]);
            alice.sendMessage(bob.ownId, new JSONObject().put("fnc", 1).put("kind", "delivery_key").put("key", deliveryKey)
                    .put("gid", "g-9").put("gname", "Team").put("gtag", "tag-b")
                    .put("gkey", Base64.getEncoder().encodeToString(groupKey)).toString());
            alice.sendMessage(bob.ownId, new JSONObject().put("fnc", 1).put("kind", "delivery_key").put("key", deliveryKey)
                    .put("gid", "g-9").put("gname", "Team two").toString());
            fetch(bob);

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
