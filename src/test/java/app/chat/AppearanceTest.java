package app.chat;

import androidx.compose.ui.test.AssertionsKt;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The display appearance from the settings (ShareButtonContent 29, ScreenComposables.settingsScreen,
 * ActionLambda 10): "dark" picked is kept and is still the pick at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppearanceTest extends AccountScreenTest {

    @Test
    public void aPickedAppearanceIsKept() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "ap_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                tap("appearance-dark");
            }
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                AssertionsKt.assertIsSelected(node("appearance-dark"));
            }
        }
    }
}
