/*
 * Has Bob post a story to Ann. In the app, Ann opens it from the home row, taps a reaction and
 * sends a text reply. Bob's session is then checked for both the reply in his thread with Ann and
 * the reaction stored under the story. The final wait combines a check with a sync, so it keeps
 * pulling from the relay until the reply lands.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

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
import app.model.Story;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A contact's story in the home's row: opened, a reaction under it is tapped and a reply sent, and
 * the contact's session finds both after a sync.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryReactTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private int storiesShown() {
        // Counts the direct children of the node tagged stories, that is, the stories in the
        // home's row.
        return rule.onAllNodes(FiltersKt.hasParent(FiltersKt.hasTestTag("stories")), false).fetchSemanticsNodes(true, "").size();
    }

    @Test
    public void aReactionToAContactsStoryReachesTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "react_ann");
            ChatSession bob = TestAccounts.chatSession(server, "react_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // Bob's name on the home means the signed-in state has loaded.
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Bob", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                // Bob posts once the app has put this device's keys on the relay.
                rule.waitUntil(10000L, () -> bob.postTextStory("sunrise", Collections.singletonList(account.userId), 86400.0).reached == 1);
                // Allows up to 45 seconds for Bob's story to reach the row.
                rule.waitUntil(45000L, () -> storiesShown() > 0);
                ActionsKt.performClick(rule.onAllNodes(FiltersKt.hasParent(FiltersKt.hasTestTag("stories")), false).get(0));
                // The viewer shows Bob's text before any of its controls are used.
                rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithText(rule, "sunrise", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                // The reaction button's tag is story-react- followed by the reaction string; the
                // same string is expected on Bob's side below.
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-react-\ud83d\udd25", false));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-reply", false));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-reply-field", false), "lovely");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-reply-send", false));
                // lastText is read first. Only while the reply is missing does syncs run one sync
                // and return false, so the next poll sees what was fetched.
                rule.waitUntil(10000L, () -> lastText(bob, account.userId).equals("lovely") || syncs(bob));
            }
            Story posted = bob.getSortedEntries().get(0);
            // Reactions are looked up first by the story's key, then by the reacting user, Ann's
            // userId.
            assertEquals("\ud83d\udd25", bob.getStoryReactions().get(posted.getKey()).get(account.userId));
        }
    }

    /** The text of the last message in [session]'s thread with [peerId], "" for none. */
    private static String lastText(ChatSession session, long peerId) {
        // The thread is keyed by WireCodec2.userKey of the peer's id; its last entry in list order
        // gives the text.
        List<ChatEntry> entries = session.getThreadMessages(WireCodec2.userKey(peerId));
        return entries.isEmpty() ? "" : entries.get(entries.size() - 1).text;
    }

    /** One sync pass of the contact's session; false, so a wait goes on until the reaction is in. */
    private static boolean syncs(ChatSession session) {
        try {
            // Any exception from the sync becomes an AssertionError so the helper can run inside a
            // waitUntil lambda.
            session.syncAll(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return false;
    }
}
