package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.FileStore;
import app.model.PreKeyStore;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * The account engine's send and fetch against the relay stand-in: one account's AccountSession
 * opens sessions to the other's device from its key bundle and seals the text; the other's
 * AccountSession fetches, unseals and decrypts it, and a second fetch finds nothing (acknowledged).
 */
public class AccountSessionTest {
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
        EncryptedStore store = new EncryptedStore(new FileStore(Files.createTempDirectory("as-" + name).toFile()),
                new SecretKeySpec(key, "AES"));
        AccountSession session = new AccountSession(account.userId, identity, store,
                new RelayClient(base, account.username, account.appPassword));
        session.initKeys();
        return session;
    }

    @Test
    public void oneAccountSendsAndTheOtherFetchesAndOpens() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = join(server, "alice_as");
            AccountSession bob = join(server, "bob_as");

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
