package app.chat;

import androidx.compose.ui.test.FiltersKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.RelayClient2;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The notifications inbox (job 81) from the settings' "alerts-inbox" row (SettingsSectionLambda 9,
 * ViewModelAction 9): a buddy request another account sent shows there, as the relay lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsInboxTest extends AccountScreenTest {

    @Test
    public void aBuddyRequestShowsInTheInbox() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Account account = signedIn(server, "in_ann");
            Account bob = TestAccounts.signUp(server, "in_bob");
            RelayClient2.addBuddy(new RelayClient2(server.baseUrl(), bob.username, bob.appPassword), account.username);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("alerts-inbox");
                rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasText("@in_bob) wants to add you", true, false), false)
                        .fetchSemanticsNodes(true, "").isEmpty());
            }
        }
    }
}
