/*
 * Signs an account up on a local relay and writes its identity and credential record into the
 * app's vault before launch, then starts the main activity twice. The first launch sets a PIN in
 * the settings. Between the launches the test reads the shared preferences to prove the
 * restriction was stored. The second launch checks that a wrong PIN keeps the switches hidden and
 * that the right one shows them.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Parental controls from the settings: a PIN set there switches the restrictions on; at the next
 * start a wrong PIN is refused and the right one opens the switches.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlsTest {

    /**
     * An empty compose rule attaches to whatever activity ActivityScenario launches, which lets
     * one test start the activity twice.
     */
    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * True when at least one node carries the tag; fetching the list instead of asserting
     * existence lets this run inside waitUntil without throwing.
     */
    private boolean tagged(String tag) {
        return !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void type(String tag, String text) {
        // Scrolls the field into view before typing, because input on a node outside the visible
        // area can fail.
        TextActionsKt.performTextInput(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, tag, false)), text);
    }

    private void tap(String tag) {
        AccountScreenTest.tapSteady(rule, tag);
        // Waiting for idle after each tap lets the recomposition it causes settle before the next
        // lookup.
        rule.waitForIdle();
    }

    @Test
    public void aPinSetSwitchesTheRestrictionsOnAndAWrongPinIsRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (stubs.relay.RelayServer server = stubs.relay.RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "pc_ann");
            VaultRepository.vaultRepository(app).saveIdentity(TestAccounts.newIdentity());
            // Written before any launch so the app finds the relay address and the account's
            // credentials when it starts.
            VaultRepository.vaultRepository(app).writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword).put("userId", account.userId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> tagged("settings"));
                tap("settings");
                type("parental-pin", "4711");
                type("parental-pin-repeat", "4711");
                tap("parental-pin-set");
                // The callsDisabled switch appearing is the sign that the PIN was set and the
                // switches are open.
                rule.waitUntil(5000L, () -> tagged("parental-callsDisabled"));
            }
            // Read after the first scenario has closed; getBoolean defaults to false, so a missing
            // key fails the check just as a false value would.
            assertTrue(app.getSharedPreferences("parental-controls", 0).getBoolean("callsDisabled", false));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> tagged("settings"));
                tap("settings");
                type("parental-pin-entry", "1234");
                tap("parental-pin-check");
                rule.waitUntil(5000L, () -> tagged("parental-pin-wrong"));
                // The wrong PIN must show the error tag and must not reveal the switches.
                assertFalse(tagged("parental-callsDisabled"));
                type("parental-pin-entry", "4711");
                tap("parental-pin-check");
                rule.waitUntil(5000L, () -> tagged("parental-callsDisabled"));
            }
        }
    }
}
