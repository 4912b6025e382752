/*
 * Checks the wallet's receive address, its balance after a payment and a fresh address. The base
 * class signs in, points the wallet at the server's JSON-RPC endpoint and creates a wallet; the
 * test then calls that endpoint directly to airdrop funds to the shown address and refreshes the
 * wallet to see them.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The wallet's receive address, copied; a payment to it (an airdrop on the chain stand-in) shows
 * as its balance and in its history on refresh; a new address is another one.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceTest extends WalletTestBase {

    @Test
    public void aPaymentToTheAddressShowsAsBalanceAndHistory() throws Exception {
        try (RelayServer server = RelayServer.start(0);
             ActivityScenario<MainActivity> scenario = walletCreated(server, "wb_ann")) {
            tap("next-address");
            // Waits until the address text is no longer ", ", the value the test treats as no
            // address yet.
            rule.waitUntil(10000L, () -> !text("wallet-address").equals(", "));
            String address = text("wallet-address");
            tap("copy-address");
            assertEquals(address, clipboard());

            // 1500000000 base units must show as "Balance: 1.5", so the app divides by
            // 1,000,000,000.
            String airdrop = new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", "requestAirdrop")
                    .put("params", new JSONArray().put(address).put(1500000000L)).toString();
            Request request = new Request.Builder().url(server.rpcUrl())
                    .post(RequestBody.create(airdrop, MediaType.get("application/json"))).build();
            String signature;
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // The RPC result is the transaction signature, which must then appear in the
                // wallet's history.
                signature = new JSONObject(response.body().string()).getString("result");
            }
            tap("refresh-balance");
            rule.waitUntil(10000L, () -> shownText("Balance: 1.5"));
            assertTrue(shownText(signature));

            tap("next-address");
            // A second next-address must give an address different from the first.
            rule.waitUntil(10000L, () -> !text("wallet-address").equals(address));
        }
    }
}
