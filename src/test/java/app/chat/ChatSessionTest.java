package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

import app.messaging.Account;
import app.messaging.AccountClient;
import app.messaging.RelayClient;
import app.messaging.RelayClient2;
import app.messaging.Sent;
import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.FileStore;
import app.model.PreKeyStore;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * A text message from one account's ChatSession to another's, against the relay stand-in: the
 * sender files it in its own thread, the receiver's sync pass fetches, opens and files it in the
 * thread with the sender.
 */
public class ChatSessionTest {
    /** Signs up, verifies and signs in name, then builds its ChatSession as LoadSiteContinuation does. */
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
        EncryptedStore store = new EncryptedStore(new FileStore(Files.createTempDirectory("cs-" + name).toFile()),
                new SecretKeySpec(key, "AES"));
        RelayClient relayClient = new RelayClient(base, account.username, account.appPassword);
        relayClient.setIdentity(identity);
        ChatSession session = new ChatSession(account.username, account.userId, identity, store, relayClient,
                new RelayClient2(base, account.username, account.appPassword));
        session.messageSender.initKeys();
        return session;
    }

    @Test
    public void aTextReachesThePeersThread() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession alice = join(server, "alice_cs");
            ChatSession bob = join(server, "bob_cs");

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
