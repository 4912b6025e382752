package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

import stubs.relay.RelayServer;

/**
 * Link-store changes reach the account's other device: a removed contact leaves the accounts set,
 * and syncPending sends the queued ops to the own devices as "sync" messages and empties the queue.
 */
public class AccountSyncTest {
    @Test
    public void removedContactIsSyncedToTheOtherDevice() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "carol_sync");
            AccountSession phone = TestAccounts.accountSession(server, account);
            AccountSession tablet = TestAccounts.accountSession(server, account);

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

    /**
     * Every fetch sets the device's identity on the client again; the token minted for it is
     * kept, so a device polling more often than the relay lets it mint tokens (60 in ten minutes
     * on the stand-in) keeps fetching.
     */
    @Test
    public void fetchingOftenKeepsTheDeviceToken() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession device = TestAccounts.accountSession(server, "dora_sync");
            for (int i = 0; i < 70; i++) {
                device.prepareFetch();
                device.fetchMessages(device.client, null, 100, new ArrayList<>(), 0);
            }
        }
    }
}
