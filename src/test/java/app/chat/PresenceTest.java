/*
 * Sets the account's status to away directly on the relay and then starts the app. The settings
 * must show away as selected, which proves the status was read at start. The test then picks busy
 * and reads the status back from the relay with a separate client.
 */
package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.MessengerClient;
import io.galretia.messenger.app.MainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The own status (CallPanels.PresenceSelector, ConnectSessionJob): the relay's is read at the
 * start (TokenLoadJob), a status picked reaches the relay and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceTest extends AccountScreenTest {

    @Test
    public void aPickedStatusIsSetOnTheRelay() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "pr_ann");
            MessengerClient relay = new MessengerClient(server.baseUrl(), account.username, account.appPassword);
            // This client uses the same credentials but runs outside the app, so neither this
            // write nor the later read goes through the app's code.
            MessengerClient.request(relay, "api/galretia/v1/messenger/status", "POST", new JSONObject().put("status", "away"));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                // The match requires both the tag and the selected state, so an away option that
                // is shown but not selected does not count.
                rule.waitUntil(10000L, () -> !rule.onAllNodes(androidx.compose.ui.test.FiltersKt.hasTestTag("presence-away")
                        .and(androidx.compose.ui.test.FiltersKt.isSelected()), false).fetchSemanticsNodes(true, "").isEmpty());
                tap("presence-busy");
                rule.waitUntil(10000L, () -> shownText("Your status is now busy."));
                // A POST with an empty body is used here to read the current status; optString
                // gives "" when the field is missing, which fails the check.
                org.junit.Assert.assertEquals("busy", MessengerClient.request(relay, "api/galretia/v1/messenger/status", "POST", new JSONObject()).optString("status"));
            }
        }
    }
}
