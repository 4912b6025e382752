/*
 * Checks the display-name field in settings. A name of only spaces leaves the save button
 * disabled, and a name padded with spaces is saved to the relay trimmed, read back from the me
 * endpoint.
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

/** The display name (AccountSettingsLambda 0, ScreenActions 2): a blank one can't be saved, a typed one reaches the relay. */
@RunWith(RobolectricTestRunner.class)
public class DisplayNameTest extends AccountScreenTest {

    @Test
    public void aTypedNameIsSavedOnTheRelay() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "dn_ann");
            MessengerClient relay = new MessengerClient(server.baseUrl(), account.username, account.appPassword);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                type("display-name", "   ");
                androidx.compose.ui.test.AssertionsKt.assertIsNotEnabled(node("save-display-name"));
                type("display-name", " Ann Smith ");
                tap("save-display-name");
                // " Ann Smith " must arrive as "Ann Smith": leading and trailing spaces are
                // dropped, and the inner one is kept.
                rule.waitUntil(10000L, () -> "Ann Smith".equals(name(relay)));
            }
        }
    }

    /**
     * Turns any request failure into an unchecked exception so the helper can run inside
     * waitUntil. A reply with no name simply fails to match.
     */
    private static String name(MessengerClient relay) {
        try {
            return MessengerClient.request(relay, "api/galretia/v1/messenger/me", "GET", null).optString("name");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
