/*
 * Signs up an account with a contact in the vault, sends the contact a line from the chat, goes
 * back to the home, opens the chats entry and types queries into the search field. A word of the
 * sent line brings the line up again, and a word in no message leaves no node tagged "search-hit".
 * The helper shown polls any semantics matcher, and search scrolls to the field before replacing
 * its text.
 */
package app.chat;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.TextActionsKt;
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
 * Search my messages: a text sent in a chat is found from the home's search field by a word of
 * it; a word in no message finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessageSearchTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * Takes a matcher, so the same check serves both text and tag lookups.
     */
    private boolean shown(SemanticsMatcher matcher) {
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void search(String query) {
        ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "message-search", false));
        // Replacing rather than appending means each query stands alone instead of adding to the
        // last one.
        TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "message-search", false), query);
    }

    @Test
    public void aSentTextIsFound() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "find_ann");
            ChatSession bob = TestAccounts.chatSession(server, "find_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // An exact-text match, so only a node whose whole text is "Bob" counts.
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("Bob", false, false)));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("message-input")));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "message-input", false), "see you at the harbour");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send", false));
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasText("see you at the harbour", false, false)));
                // Back from the chat to the home.
                scenario.onActivity(activity -> activity.getOnBackPressedDispatcher().onBackPressed());

                // The chats entry may sit below the fold, so it is scrolled into view before the
                // tap.
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag("chats-entry")));
                ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "chats-entry", false));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "chats-entry", false));
                search("harbour");
                // This is the same text as the sent line, now found through the search.
                rule.waitUntil(5000L, () -> shown(FiltersKt.hasText("see you at the harbour", false, false)));
                search("lighthouse");
                // Absence is checked by the hit tag, not by text, so any hit at all would keep the
                // wait going.
                rule.waitUntil(5000L, () -> !shown(FiltersKt.hasTestTag("search-hit")));
            }
        }
    }
}
