/*
 * Exercises RelayHomes.removeRelayHome in two ways. Run end to end, a registered device publishes
 * the shortened list of homes through its own relay, and the EncryptedStore drops the removed home
 * and its watermark record. Run with no relay at all, the two refusals come as InputException.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

import app.model.EncryptedStore;
import app.model.ExtraHome;
import app.model.FileStore;
import app.model.PreKeyStore;
import stubs.relay.RelayServer;

/**
 * Mailboxes on other relays, the removal half, against the relay stand-in: the shortened
 * list of homes is published through the own relay and the extra home leaves the store.
 */
public class RelayHomesTest {
    private static final byte[] SEED = new byte[32];

    /**
     * Each call gives an empty store in its own temporary directory, wrapping a FileStore with an
     * AES key spec.
     */
    private static EncryptedStore store() throws Exception {
        return new EncryptedStore(new FileStore(Files.createTempDirectory("homes").toFile()),
                new SecretKeySpec(new byte[32], "AES"));
    }

    @Test
    public void removingAHomePublishesTheShortenedListAndForgetsIt() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "homes_rm", "pass phrase");
            PreKeyStore identity = TestAccounts.newIdentity();
            // The relay client needs a registered device for the homes list to be published under
            // the account's fnid.
            RelayClient own = TestAccounts.registerDevice(server, account, identity, 1);
            String fnid = own.lookupFnid("homes_rm");

            EncryptedStore store = store();
            ArrayList homes = new ArrayList();
            homes.add(new ExtraHome("other.example", "u", "p", "https://other.example"));
            store.saveExtraHomes(homes);
            // The watermark is kept under the record "watermark-other.example", which must be gone
            // after the removal.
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
        // Identity and relay are null here, so both refusals must be raised before either is used.
        RelayHomes relayHomes = new RelayHomes(store(), null, "own.example", null);
        try {
            // The own relay, "own.example", is the one signed in to and is refused even though
            // another home would remain.
            relayHomes.removeRelayHome("own.example", SEED, "f", Arrays.asList("own.example", "b.example"));
            fail();
        } catch (InputException e) {
            assertTrue(e.getMessage().contains("signed in to"));
        }
        try {
            // A list of one home is refused whichever home it is.
            relayHomes.removeRelayHome("b.example", SEED, "f", Arrays.asList("b.example"));
            fail();
        } catch (InputException e) {
            assertEquals("An account needs at least one mailbox.", e.getMessage());
        }
    }
}
