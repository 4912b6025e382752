/*
 * Launches the main activity through a compose rule and types into the relay field on the
 * signed-out screen. It then waits for the relay-check node to show the app's error string for
 * text that is not an address. Once the server's base URL replaces that text, the node must show
 * the server's authority. The find and type helpers are shared from SignupFormTest.
 */
package app.chat;

import static app.chat.SignupFormTest.shown;
import static app.chat.SignupFormTest.tagged;
import static app.chat.SignupFormTest.type;

import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.test.ext.junit.rules.ActivityScenarioRule;
import app.R;
import io.galretia.messenger.app.MainActivity;
import java.net.URI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The relay address typed on the entry, checked once typing pauses (RetryFetchJob): text that is
 * no address says so; the stand-in's address answers with its descriptor, whose audience shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RelayCheckTest {

    @Rule
    public final AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> rule =
            AndroidComposeTestRule_androidKt.createAndroidComposeRule(MainActivity.class);

    /**
     * Waits for a relay-check node whose whole text equals the given string, case-sensitive, since
     * hasText is called with substring and ignoreCase both false.
     */
    private void check(String text) {
        rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag("relay-check").and(FiltersKt.hasText(text, false, false)), false)
                .fetchSemanticsNodes(true, "").isEmpty());
    }

    @Test
    public void theTypedRelayIsChecked() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            rule.waitUntil(5000L, () -> shown(rule, "signed-out"));
            type(rule, "relay", "not a relay");
            check(rule.getActivity().getString(R.string.error_relay_address));
            // Replacement rather than input, so the earlier text is cleared and the check runs on
            // the address alone.
            TextActionsKt.performTextReplacement(tagged(rule, "relay"), server.baseUrl());
            check(URI.create(server.baseUrl()).getAuthority());
        }
    }
}
