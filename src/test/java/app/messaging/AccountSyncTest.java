package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * Link-store changes reach the account's other device: a removed contact leaves the accounts set,
 * and syncPending sends the queued ops to the own devices as "sync" messages and empties the queue.
 */
public class AccountSyncTest {
    private static Account signUp(RelayServer server, String name) throws Exception {
        AccountClient accounts = new AccountClient(server.baseUrl());
        String email = name + "@example.org";
        accounts.postJson("account/signup", AccountClient.signupBody(name, email, "correct horse battery", null));
        String code = null;
        for (State.Mail mail : server.outbox()) {
            if (mail.to.equals(email)) {
                code = mail.code;
            }
        }
        accounts.postJson("account/verify", new JSONObject().put("username", name).put("code", code));
        return accounts.signIn(name, "correct horse battery");
    }

    private static AccountSession device(RelayServer server, Account account) throws Exception {
        PreKeyStore identity = new PreKeyStore(UUID.randomUUID().toString(), WireCodec2.generateX25519KeyPair(),
                Ed25519.generate(), WireCodec2.generateX25519KeyPair(), 1, System.currentTimeMillis() / 1000);
        byte[] key = new byte[32];
        EncryptedStore.random.nextBytes(key);
        EncryptedStore store = new EncryptedStore(new FileStore(Files.createTempDirectory("sync-").toFile()),
                new SecretKeySpec(key, "AES"));
        AccountSession session = new AccountSession(account.userId, identity, store,
                new RelayClient(server.baseUrl(), account.username, account.appPassword));
        session.initKeys();
        return session;
    }

    @Test
    public void removedContactIsSyncedToTheOtherDevice() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signUp(server, "carol_sync");
            AccountSession phone = device(server, account);
            AccountSession tablet = device(server, account);

            phone.getLinkStore().addAccount(42L);
            phone.clearEntry(42L);
            assertFalse(phone.getLinkStore().childIds("acc").contains(42L));

            phone.syncPending();
            assertTrue(phone.getLinkStore().loadState().pending.isEmpty());

            ArrayList<Received> inbox = new ArrayList<>();
            tablet.fetchMessages(tablet.client, null, 100, inbox, 0);
            ArrayList<String> accOps = new ArrayList<>();
            for (Received received : inbox) {
                JSONObject raw = received.content.raw;
                if ("sync".equals(received.content.kind) && "acc/42".equals(raw.optString("key"))) {
                    accOps.add(raw.optString("op"));
                }
            }
            assertEquals("[add, rm]", accOps.toString());
        }
    }
}
