/*
 * Exercises a contact's long-press options on the home against a relay stub: block, then the same
 * option again to unblock, then remove. The vault is seeded with Ann signed in and Bob as a
 * contact. The test opens its own MessengerClient with Ann's credentials to read the relay's block
 * list. After each tap it polls either that list or the screen until the expected change appears.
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
import stubs.relay.RelayServer;

/**
 * A contact's options on the home (a long press on their circle): blocked, they are blocked on
 * the relay, unblocked again, and removed, they leave the contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactOptionsTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(SemanticsMatcher matcher) {
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /**
     * Wraps the relay lookup so it can be called inside waitUntil lambdas, which can't throw the
     * checked JSONException. A parse failure ends the wait with an IllegalStateException instead
     * of reading as unblocked.
     */
    private static boolean blocked(app.messaging.MessengerClient relay, long id) {
        try {
            return relay.blockedIds().contains(id);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call waits up to 10 s for the circle and 5 s for the item's tag, then long-presses anew
     * to open a fresh menu.
     */
    private void option(String circle, String tag) {
        rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag(circle)));
        TouchHelpers.longPress(FindersKt.onNodeWithTag(rule, circle, false));
        rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag(tag)));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void aContactIsBlockedUnblockedAndRemoved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "opt_ann");
            ChatSession bob = TestAccounts.chatSession(server, "opt_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");
            app.messaging.MessengerClient relay = new app.messaging.MessengerClient(server.baseUrl(), account.username, account.appPassword);
            // The circle tag uses Bob's raw numeric id; an id of 7 gives buddy-circle-7.
            String circle = "buddy-circle-" + bob.selfId;

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                option(circle, "contact-block");
                rule.waitUntil(10000L, () -> blocked(relay, bob.selfId));
                // Taps contact-block a second time; the next wait expects the relay to have
                // dropped Bob, so this tap acts as unblock.
                option(circle, "contact-block");
                rule.waitUntil(10000L, () -> !blocked(relay, bob.selfId));
                option(circle, "contact-remove");
                // Removal is checked on screen only: no node still carries the circle's tag.
                rule.waitUntil(10000L, () -> !shown(FiltersKt.hasTestTag(circle)));
            }
        }
    }
}
