/*
 * Drives the app's Compose screens under Robolectric against a local relay stub. A signed-in
 * account whose one contact is Bob sets its story audience to everyone except Bob, then posts a
 * text story. The test then checks the audience mode stored in the vault and that Bob's own
 * session received nothing. Each tap first waits for its node, so steps survive slow
 * recomposition.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * The stories' audience in the settings: everyone except the one contact, ticked there, leaves a
 * text story posted from the home nobody to go to, and the contact gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryAudienceTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        // True when at least one node's text equals the given string exactly (no substring,
        // case-sensitive, merged tree); used as a waitUntil condition.
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /** Taps the node tagged [tag], scrolled to first when [scroll] (the settings scroll). */
    private void click(String tag, boolean scroll) {
        // Waits up to ten seconds for the tagged node to exist, so a tap right after navigation
        // does not fail on a node that is not composed yet.
        rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty());
        if (scroll) AccountScreenTest.tapSteady(rule, tag);
        else ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void aContactLeftOutOfTheAudienceGetsNoStory() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "aud_ann");
            ChatSession bob = TestAccounts.chatSession(server, "aud_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                click("settings", false);
                click("story-aud-except", true);
                // The per-contact tick's tag ends in Bob's selfId, which makes Bob the one
                // excluded contact.
                click("story-aud-" + bob.selfId, true);
                // The summary confirms the exception was recorded before the settings close.
                rule.waitUntil(5000L, () -> shown("Everyone except 1 person"));
                click("settings-close", true);
                click("new-story", false);
                click("new-story-text", false);
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-text-field", false), "just for me");
                click("story-text-post", false);
                // Bob is the only contact and he is excluded, so the post has nobody to go to and
                // the app says so.
                rule.waitUntil(5000L, () -> shown("Nobody can see this story with these settings."));
            }
            // Read after the activity has closed: the choice is persisted in the vault's
            // story-audience record with mode EXCEPT.
            assertEquals("EXCEPT", VaultRepository.vaultRepository(app).readRecord("story-audience").getString("mode"));
            bob.syncAll(0);
            // Even after a fresh sync from the relay, Bob's session holds no story.
            assertTrue(bob.getSortedEntries().isEmpty());
        }
    }
}
