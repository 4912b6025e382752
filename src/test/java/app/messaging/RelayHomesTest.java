package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.ExtraHome;
import app.model.FileStore;
import app.model.PreKeyStore;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * Mailboxes on other relays (job 13), the removal half, against the relay stand-in: the shortened
 * list of homes is published through the own relay and the extra home leaves the store.
 */
public class RelayHomesTest {
    private static final byte[] SEED = new byte[32];

    private static EncryptedStore store() throws Exception {
        return new EncryptedStore(new FileStore(Files.createTempDirectory("homes").toFile()),
                new SecretKeySpec(new byte[32], "AES"));
    }

    @Test
    public void removingAHomePublishesTheShortenedListAndForgetsIt() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            String base = server.baseUrl();
            AccountClient accounts = new AccountClient(base);
            accounts.postJson("account/signup", AccountClient.signupBody("homes_rm", "homes_rm@example.org", "pass phrase", null));
            String code = null;
            for (State.Mail mail : server.outbox()) {
                code = mail.code;
            }
            accounts.postJson("account/verify", new JSONObject().put("username", "homes_rm").put("code", code));
            Account account = accounts.signIn("homes_rm", "pass phrase");
            PreKeyStore identity = new PreKeyStore(UUID.randomUUID().toString(), WireCodec2.generateX25519KeyPair(),
                    Ed25519.generate(), WireCodec2.generateX25519KeyPair(), 1, System.currentTimeMillis() / 1000);
            RelayClient own = new RelayClient(base, account.username, account.appPassword);
            own.setIdentity(identity);
            own.registerDevice(identity, identity.generateEcPreKeys(1), identity.generatePqPreKeys(1));
            String fnid = own.lookupFnid("homes_rm");

            EncryptedStore store = store();
            ArrayList homes = new ArrayList();
            homes.add(new ExtraHome("other.example", "u", "p", "https://other.example"));
            store.saveExtraHomes(homes);
            store.saveWatermark(7, "other.example");
            RelayHomes relayHomes = new RelayHomes(store, identity, "own.example", own);

            relayHomes.removeRelayHome("other.example", SEED, fnid, Arrays.asList("own.example", "other.example"));

            JSONObject published = RelayClient.getJson(own, "/e2e/account/homes/" + fnid);
            assertEquals(0, published.getInt("serial"));
            assertEquals("[\"own.example\"]", published.getJSONArray("relays").toString());
            assertTrue(store.loadExtraHomes().isEmpty());
            assertNull(store.readRecord("watermark-other.example"));
        }
    }

    @Test
    public void theOwnRelayAndTheLastHomeCannotBeRemoved() throws Exception {
        RelayHomes relayHomes = new RelayHomes(store(), null, "own.example", null);
        try {
            relayHomes.removeRelayHome("own.example", SEED, "f", Arrays.asList("own.example", "b.example"));
            fail();
        } catch (InputException e) {
            assertTrue(e.getMessage().contains("signed in to"));
        }
        try {
            relayHomes.removeRelayHome("b.example", SEED, "f", Arrays.asList("b.example"));
            fail();
        } catch (InputException e) {
            assertEquals("An account needs at least one mailbox.", e.getMessage());
        }
    }
}
