package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.messaging.Account;
import app.messaging.AccountClient;
import app.model.Answer;
import app.model.CallState;
import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.Event;
import app.model.FileStore;
import app.model.PreKeyStore;
import app.model.WireCodec2;
import app.messaging.RelayClient;
import app.messaging.RelayClient2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * An event answer (ChatSession.answerRsvp) travels to the organizer, whose sync pass files it in
 * the stored event; and the attachment cache keeps only files a stored message still refers to.
 */
public class EventAnswerTest {
    /** Signs up, verifies and signs in name, then builds its ChatSession as ChatSessionTest does. */
    private static ChatSession join(RelayServer server, String name) throws Exception {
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
        EncryptedStore store = new EncryptedStore(new FileStore(Files.createTempDirectory("ea-" + name).toFile()),
                new SecretKeySpec(key, "AES"));
        RelayClient relayClient = new RelayClient(base, account.username, account.appPassword);
        relayClient.setIdentity(identity);
        ChatSession session = new ChatSession(account.username, account.userId, identity, store, relayClient,
                new RelayClient2(base, account.username, account.appPassword));
        session.messageSender.initKeys();
        return session;
    }

    @Test
    public void anAnswerReachesTheOrganizersEvent() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = join(server, "alice_ea");
            ChatSession bob = join(server, "bob_ea");
            alice.deliveryLog = (peer, sealed, at) -> kotlin.Unit.INSTANCE;
            Event event = new Event("ev-1", 1, "Picnic", null, null, "2027-05-01", 1, null, null, null, false);
            assertTrue(alice.postEvent(null, event, bob.selfId).hasDelivered());
            bob.syncAll(0);
            String bobsThread = WireCodec2.userKey(alice.selfId);

            // Not an answer the event takes: nothing is sent.
            assertFalse(ChatSession.answerRsvp(bob, bobsThread, "ev-1", "perhaps", alice.selfId, null));
            assertTrue(ChatSession.answerRsvp(bob, bobsThread, "ev-1", "maybe", alice.selfId, null));
            assertTrue(ChatSession.answerRsvp(bob, bobsThread, "ev-1", "yes", alice.selfId, null));
            assertEquals("yes", ((Answer) bob.findEventRecord(bobsThread, "ev-1").answers.get(bob.selfId)).text);

            alice.syncAll(0);
            CallState organizers = alice.findEventRecord(WireCodec2.userKey(bob.selfId), "ev-1");
            Answer answer = (Answer) organizers.answers.get(bob.selfId);
            // The later answer wins, whatever order the two arrive in.
            assertEquals("yes", answer.text);
            assertEquals(2L, answer.count);
            // The answers are filed in the event, not shown as messages of their own.
            assertEquals(1, alice.getThreadMessages(WireCodec2.userKey(bob.selfId)).size());
        }
    }

    @Test
    public void staleAttachmentFilesAreDeleted() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = join(server, "carol_ea");
            String kept = "aa".repeat(32);
            String stale = "bb".repeat(32);
            alice.store.saveMessages("user:1", new JSONArray().put(new JSONObject().put("text", "")
                    .put("att", new JSONObject().put("id", kept).put("key", "k").put("digest", "d"))));
            File dir = Files.createTempDirectory("ea-cache").toFile();
            for (String name : new String[] {"att-" + kept, "att-" + kept + "-thumb", "att-" + stale, "other"}) {
                assertTrue(new File(dir, name).createNewFile());
            }
            assertEquals(1, ChatSession.deleteStaleAttachments(alice, dir));
            assertFalse(new File(dir, "att-" + stale).exists());
            assertTrue(new File(dir, "att-" + kept + "-thumb").exists());
            assertTrue(new File(dir, "other").exists());
        }
    }
}
