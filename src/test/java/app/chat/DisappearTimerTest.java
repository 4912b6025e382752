package app.chat;

import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/** The chat's menu sets a disappearing-message timer ("disappear-3600"): an hour on, the line is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {"app.model"})
public class DisappearTimerTest extends MenuTestBase {

    @Test
    public void aLineDisappearsWhenItsTimeIsUp() throws Exception {
        clockFromNow();
        try (RelayServer server = RelayServer.start(0)) {
            signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("for an hour");
                menuRow("disappear-3600");
                marked("disappear-3600");
                assertTrue(shown("for an hour"));
                ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "back", false));
                openChat();
                rule.waitUntil(10000L, () -> !shown("for an hour"));
            }
        }
    }
}
