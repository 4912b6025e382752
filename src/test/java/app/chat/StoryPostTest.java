package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import app.model.Story;
import io.galretia.messenger.app.MainActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * Stories from the home: signed in, a text story (the new-story menu's text item) typed and
 * posted shows as the account's own story, a tap opens it with its text, and the contact's session finds it among
 * its stories after a sync.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPostTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void aTextStoryPostedFromTheHomeReachesTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "story_ann");
            ChatSession bob = TestAccounts.chatSession(server, "story_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "new-story", false));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "new-story-text", false));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-text-field", false), "off to the sea");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-text-post", false));
                // The story shows in the row once it reached Bob; a tap opens it with its text.
                rule.waitUntil(10000L, () -> shown("My story"));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "My story", false, false, false));
                rule.waitUntil(5000L, () -> shown("off to the sea"));
            }

            bob.syncAll(0);
            List<Story> stories = bob.getSortedEntries();
            assertEquals(1, stories.size());
            assertEquals("off to the sea", stories.get(0).caption);
            assertEquals(account.userId, stories.get(0).authorId);
            assertFalse(stories.get(0).mine);
        }
    }
}
