/*
 * Places a pending buddy request on the relay before the app launches, then opens the inbox from
 * the settings. After the tap, it confirms on the relay side, through a separate MessengerClient
 * for the signed-in account, that the request's read flag was set.
 */
package app.chat;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.RelayNotification;
import app.messaging.MessengerClient;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The notifications inbox from the settings' "alerts-inbox" row (SettingsSectionLambda 9,
 * ViewModelAction 9): a buddy request another account sent shows there, as the relay lists it, and
 * a tap marks it read (GenericActionTask 11).
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsInboxTest extends AccountScreenTest {
    /**
     * Matched as a substring, so whatever the label shows before the handle does not have to be
     * known.
     */
    private static final SemanticsMatcher REQUEST = FiltersKt.hasText("@in_bob) wants to add you", true, false);

    @Test
    public void aBuddyRequestShowsInTheInbox() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "in_ann");
            Account bob = TestAccounts.signUp(server, "in_bob");
            // Bob, with his own credentials, sends the request to Ann's handle before the activity
            // starts, so the relay already lists it when the inbox opens.
            MessengerClient.addBuddy(new MessengerClient(server.baseUrl(), bob.username, bob.appPassword), account.username);
            // Ann's own client, used only to poll her notifications from the relay.
            MessengerClient relay = new MessengerClient(server.baseUrl(), account.username, account.appPassword);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("alerts-inbox");
                rule.waitUntil(10000L, () -> !rule.onAllNodes(REQUEST, false).fetchSemanticsNodes(true, "").isEmpty());
                // Tapped, it is marked read on the relay.
                ActionsKt.performClick(rule.onNode(REQUEST, false));
                rule.waitUntil(10000L, () -> firstRead(relay));
            }
        }
    }

    /**
     * Reads the read flag of the first notification the relay lists. Any failure, including an
     * empty list, counts as not yet read, so the wait keeps polling.
     */
    private static boolean firstRead(MessengerClient relay) {
        try {
            return ((RelayNotification) relay.notifications().get(0)).read;
        } catch (Exception e) {
            return false;
        }
    }
}
