package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

import app.model.Certificate;
import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.FileStore;
import app.model.PreKeyStore;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * AccountSession.verifyToken against the relay stand-in's handle certificates: the own one
 * verifies under the relay's issuer key; one for another user, or one whose signed fields were
 * changed, is refused.
 */
public class HandleCertificateTest {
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
        EncryptedStore store = new EncryptedStore(new FileStore(Files.createTempDirectory("hc-" + name).toFile()),
                new SecretKeySpec(key, "AES"));
        AccountSession session = new AccountSession(account.userId, identity, store,
                new RelayClient(base, account.username, account.appPassword));
        session.initKeys();
        return session;
    }

    private static JSONObject handleCert(AccountSession session) throws Exception {
        return RelayClient.getJson(session.client, "/e2e/handle-cert").getJSONObject("handle_cert");
    }

    @Test
    public void onlyTheOwnCertificateWithItsIssuerSignatureVerifies() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = join(server, "alice_hc");
            AccountSession bob = join(server, "bob_hc");

            JSONObject own = handleCert(alice);
            Certificate verified = alice.verifyToken(alice.ownId, own);
            assertNotNull(verified);
            assertEquals("alice_hc", verified.handle);

            // Bob's certificate is validly signed, but not for Alice.
            assertNull(alice.verifyToken(alice.ownId, handleCert(bob)));

            // The handle is under the signature, so a changed one no longer verifies.
            JSONObject forged = new JSONObject(own.toString()).put("handle", "mallory");
            assertNull(alice.verifyToken(alice.ownId, forged));
        }
    }
}
