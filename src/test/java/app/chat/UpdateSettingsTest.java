package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The update check asked for from the settings (MessengerSettingsContent 2, StateAction
 * 0): the start's check ran a moment ago, so it stays quiet; "update-check" reads the relay's
 * release feed anyway and offers the newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateSettingsTest extends AccountScreenTest {

    @Test
    public void aCheckFromTheSettingsOffersTheNewerRelease() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            server.publishRelease(1000, "2.0", "Faster sync.", new byte[]{1, 2, 3});
            signedIn(server, "upd_ann");
            app.getSharedPreferences("app-update", 0).edit().putLong("last-checked-at", System.currentTimeMillis()).commit();
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("update-check");
                rule.waitUntil(10000L, () -> shownText("Version 2.0 is available"));
            }
        }
    }
}
