/*
 * Uses the settings screen to add a bridge line that does not parse, then a well-formed obfs4
 * line, and then removes that line. Each step is checked by the tagged node it must show or drop.
 */
package app.chat;

import androidx.test.core.app.ActivityScenario;
import app.messaging.RouteSelector;
import io.galretia.messenger.app.MainActivity;
import java.util.Arrays;
import java.util.Base64;
import kotlin.collections.CollectionsKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The obfs4 bridges from the settings (SettingsSectionLambda 1, StateAction 2, ActionLambda 19):
 * a line that does not parse is refused with its reason, a good one is listed and can be
 * removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeSettingsTest extends AccountScreenTest {

    @After
    public void reset() {
        // RouteSelector keeps its routes in static fields, so they are cleared after the test to
        // keep the added bridge out of later tests.
        RouteSelector.routes = CollectionsKt.emptyList();
        RouteSelector.activeRoute = null;
    }

    @Test
    public void aBridgeLineIsCheckedAddedAndRemoved() throws Exception {
        // The cert is 52 bytes filled with 7 and base64-encoded without padding, giving a line of
        // the shape the parser accepts.
        byte[] cert = new byte[52];
        Arrays.fill(cert, (byte) 7);
        String line = "obfs4 127.0.0.1:9 cert=" + Base64.getEncoder().withoutPadding().encodeToString(cert) + " iat-mode=0";
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "br_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                type("bridge-input", "obfs4 nowhere");
                tap("bridge-add");
                // Finding the problem node is the check that the first line was refused.
                node("bridge-problem");
                type("bridge-input", line);
                tap("bridge-add");
                // Finding the listed line is the check that the second line was accepted.
                node("bridge-line");
                tap("bridge-remove");
                rule.waitUntil(10000L, () -> !shown("bridge-line"));
            }
        }
    }
}
