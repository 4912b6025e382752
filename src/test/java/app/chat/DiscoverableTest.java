/*
 * Turns off the discoverable switch in settings. It then polls the relay's me endpoint with the
 * account's own credentials until that endpoint no longer reports the account as discoverable.
 */
package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.MessengerClient;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/** Being listed in the directory (CallPanels.DiscoverableRow, ResponseMapJob): switched off, the relay no longer lists the account. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverableTest extends AccountScreenTest {

    @Test
    public void switchedOffTheAccountIsUnlisted() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "dc_ann");
            MessengerClient relay = new MessengerClient(server.baseUrl(), account.username, account.appPassword);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("discoverable");
                // optBoolean defaults to true, so a reply lacking the field keeps the wait going
                // instead of passing.
                rule.waitUntil(10000L, () -> !MessengerClient.request(relay, "api/galretia/v1/messenger/me", "GET", null).optBoolean("discoverable", true));
            }
        }
    }
}
