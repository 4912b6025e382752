/*
 * Seeds the vault with an identity and a credential for an account on a relay stub, then launches
 * the activity twice. The first launch switches the lock on from the settings. The second checks
 * the lock through ShadowBiometricPrompt, which exposes the current prompt and can complete it.
 * The vault state written by the first launch carries over to the second because both run in the
 * same application.
 */
package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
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
import org.robolectric.shadows.ShadowBiometricPrompt;
import stubs.relay.RelayServer;

/**
 * The app lock: switched on in the settings, the next start shows no home but asks for the
 * unlock (the biometric prompt, Robolectric's shadow), and a confirmed unlock opens the home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * True when any node in the unmerged tree carries the tag.
     */
    private boolean tagged(String tag) {
        return !FindersKt.onAllNodesWithTag(rule, tag, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void theLockSwitchedOnAsksForTheUnlockAtTheNextStart() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "lock_ann");
            VaultRepository.vaultRepository(app).saveIdentity(TestAccounts.newIdentity());
            VaultRepository.vaultRepository(app).writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword).put("userId", account.userId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // The settings entry appearing shows that the signed-in home has loaded.
                rule.waitUntil(10000L, () -> tagged("settings"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "settings", false));
                AccountScreenTest.tapSteady(rule, "app-lock");
                // Waiting for idle lets the toggle's effect settle before the first scenario
                // closes and the second launch begins.
                rule.waitForIdle();
            }
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // The prompt appears asynchronously on the second start, so the test polls until
                // the shadow reports one.
                rule.waitUntil(10000L, () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
                // While the prompt is up, the home must not be shown.
                assertFalse(tagged("home"));
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                rule.waitUntil(10000L, () -> tagged("home"));
                // Once unlocked, the home also shows the handle node.
                assertTrue(tagged("handle"));
            }
        }
    }
}
