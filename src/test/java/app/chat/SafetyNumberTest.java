/*
 * Stores a signed-in vault for Ann with Bob saved as "Bob", then launches the activity so it
 * starts already signed in. It opens Bob's chat, asks for the safety number, waits until the
 * number is filled in and marks it verified. Every step polls the semantics tree with waitUntil
 * rather than sleeping.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.relay.RelayServer;

/**
 * In the chat with a contact the safety number is shown (read from the contact's keys on the
 * relay) and marked verified.
 */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: the home holds its header, settings, contact field, groups and stories above the contacts.
@Config(qualifiers = "w411dp-h891dp")
public class SafetyNumberTest {

    /**
     * An empty compose rule starts no activity; it only finds the compose content of the activity
     * the test launches itself after the vault is stored.
     */
    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * Searches the merged tree (useUnmergedTree false) and returns false instead of failing when
     * nothing matches, so waitUntil can poll it.
     */
    private boolean shown(SemanticsMatcher matcher) {
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void aContactsSafetyNumberIsShownAndVerified() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "safe_ann");
            ChatSession bob = TestAccounts.chatSession(server, "safe_bob");
            // The vault must be stored before the launch below, since the activity starts from
            // what it holds.
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // Bob's row only appears once the home has loaded from the stored vault.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("Bob", false, false)));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("safety-show")));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "safety-show", false));
                // The refreshed number is groups of digits.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag("safety-code").and(FiltersKt.hasText("0", true, false))));
                // The click comes only after the wait above ends, which needs the safety-code
                // node's text to contain a 0 (substring match).
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Mark as verified", false, false, false));
                // Success is the "Verified" text appearing anywhere in the merged tree.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("Verified", false, false)));
            }
        }
    }
}
