package app.chat;

import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The contact list kept on this device only, from the settings (MessengerSettingsContent 1,
 * ScreenActions 5): asked and confirmed, the vault's roster is marked as one the relay does not keep.
 */
@RunWith(RobolectricTestRunner.class)
public class RosterLocalTest extends AccountScreenTest {

    @Test
    public void theContactListIsKeptOnThisDeviceOnly() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "roster_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("roster-forget");
                tap("roster-forget-confirm");
                rule.waitUntil(10000L, () -> {
                    try {
                        return vault().loadRoster().getSecond();
                    } catch (Exception e) {
                        return false;
                    }
                });
            }
        }
    }
}
