/*
 * Drives the home screen of the launched app against a relay stub to star and then archive one
 * chat through its row's long-press menu. Before launch the vault is seeded with Ann signed in and
 * Bob as a contact named Bob, so the app reads them at its start. The test then opens the chats
 * list and calls menu once per flag. Each call taps the flag's item, checks that the reopened menu
 * now shows the opposite label, and taps the same item again. Row and item tags are both built
 * from Bob's user key, so both calls address the same chat.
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
import app.R;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A chat starred and archived from its row on the home (a long press, the tree's menu): each flag
 * is stored and read back, so the menu then offers to unstar and unarchive it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStarArchiveTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /**
     * Used as a waitUntil predicate. An empty match gives false rather than failing the way a
     * single-node finder would.
     */
    private boolean shown(SemanticsMatcher matcher) {
        return !rule.onAllNodes(matcher, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void menu(String row, String item, String after) {
        rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag(row)));
        // Scrolls before the long press so the gesture lands on a row that is laid out on screen.
        ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, row, false));
        TouchHelpers.longPress(FindersKt.onNodeWithTag(rule, row, false));
        rule.waitUntil(5000L, () -> shown(FiltersKt.hasTestTag(item)));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, item, false));
        // The menu closes; open again, it names the flag's other way.
        TouchHelpers.longPress(FindersKt.onNodeWithTag(rule, row, false));
        // Matches the label by text, not tag, because the item keeps its tag in both states. Only
        // its text shows that the stored flag was read back.
        rule.waitUntil(10000L, () -> shown(FiltersKt.hasText(after, false, false)));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, item, false));
    }

    @Test
    public void aChatIsStarredAndArchived() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The relay stub spans the whole test and is closed after the inner activity scenario
        // ends.
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "star_ann");
            ChatSession bob = TestAccounts.chatSession(server, "star_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");
            String key = WireCodec2.userKey(bob.selfId);

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown(FiltersKt.hasTestTag("chats-entry")));
                ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "chats-entry", false));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "chats-entry", false));
                // For Bob's key k, the row is chat-row-k and the item is star-k; after starring,
                // the reopened menu must show the chat_unstar string.
                menu("chat-row-" + key, "star-" + key, app.getString(R.string.chat_unstar));
                menu("chat-row-" + key, "archive-" + key, app.getString(R.string.chat_unarchive));
            }
        }
    }
}
