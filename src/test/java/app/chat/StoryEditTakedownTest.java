/*
 * Posts a text story from the home, edits its caption, then takes it down. Each step is checked
 * both in the UI and through Bob's separate session on the relay stub. The caption helper syncs
 * Bob on every poll, so a waitUntil on it keeps pulling from the relay until the change arrives.
 * The steps depend on each other: the edit needs the posted story to be open, and the takedown
 * acts on the story still shown.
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
 * This account's own story, posted from the home: its caption edited, which the contact's session
 * reads from the relay and the open story shows, then taken down, which takes it off the
 * contact's stories too.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryEditTakedownTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private void click(String tag) {
        // Waits for the tagged node before tapping, so a control that appears after navigation or
        // a dialog is found.
        rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty());
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void myStoryIsEditedThenTakenDown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "edit_ann");
            ChatSession bob = TestAccounts.chatSession(server, "edit_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                click("new-story");
                click("new-story-text");
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-text-field", false), "at the lake");
                click("story-text-post");
                // Both must hold. The row shows the own story, and Bob, synced on each poll
                // through caption, sees the typed text.
                rule.waitUntil(10000L, () -> shown("My story") && caption(bob).equals("at the lake"));
                // onNodeWithText needs exactly one match, so this opens the single My story entry.
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "My story", false, false, false));
                click("story-edit");
                // performTextReplacement swaps out the field's whole text, so the saved caption is
                // "at the sea" and not the old text with the new one added.
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "story-edit-field", false), "at the sea");
                click("story-edit-save");
                // Each poll syncs Bob again, so the wait ends once the edited caption has
                // travelled through the relay.
                rule.waitUntil(10000L, () -> caption(bob).equals("at the sea"));
                // The open story shows the new caption.
                rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag("story-text")
                        .and(FiltersKt.hasText("at the sea", false, false)), false).fetchSemanticsNodes(true, "").isEmpty());

                // A takedown needs a second, confirming tap before the row drops the story.
                click("story-takedown");
                click("story-takedown-confirm");
                rule.waitUntil(10000L, () -> !shown("My story"));
            }
            bob.syncAll(0);
            // After a fresh sync, Bob's list is empty.
            assertTrue(bob.getSortedEntries().isEmpty());
        }
    }

    /** The caption of the contact's first story after a sync, "" for none. */
    private static String caption(ChatSession session) {
        // Any exception from the sync becomes an AssertionError, so caption can run inside a
        // waitUntil lambda and still fail the test.
        try {
            session.syncAll(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Only index 0 is read, so with several stories this is the first in getSortedEntries'
        // order.
        return session.getSortedEntries().isEmpty() ? "" : session.getSortedEntries().get(0).caption;
    }
}
