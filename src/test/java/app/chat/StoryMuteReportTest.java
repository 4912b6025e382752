/*
 * Has Bob post a story to Ann's account, then opens it from the home row, reports it and mutes its
 * author. The report is checked on the relay stub's record. The mute is checked twice: by the row
 * emptying and by the mutes stored in the vault. The report comes first because the mute removes
 * the story from the row.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import io.galretia.messenger.app.MainActivity;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A contact's story opened from the home's row: reported (the relay's moderators get it, about
 * its author), then muted, which takes the author's stories off the row.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryMuteReportTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private int storiesShown() {
        // Counts the direct children of the node tagged stories, that is, the entries in the
        // home's row.
        return rule.onAllNodes(FiltersKt.hasParent(FiltersKt.hasTestTag("stories")), false).fetchSemanticsNodes(true, "").size();
    }

    private void click(String tag) {
        rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty());
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void aContactsStoryIsReportedThenMuted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "mute_ann");
            ChatSession bob = TestAccounts.chatSession(server, "mute_bob");
            EncryptedStore vault = VaultRepository.vaultRepository(app);
            TestAccounts.storeSignedIn(vault, server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Bob", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                // postTextStory is called again on each poll until one call reports it reached
                // exactly one recipient, Ann's account, which needs the app's keys on the relay
                // first.
                rule.waitUntil(10000L, () -> bob.postTextStory("cheap pills", Collections.singletonList(account.userId), 86400.0).reached == 1);
                // Allows up to 45 seconds for the app to fetch Bob's story and show it in the row.
                rule.waitUntil(45000L, () -> storiesShown() > 0);
                // Opens the row's first entry, Bob's story.
                ActionsKt.performClick(rule.onAllNodes(FiltersKt.hasParent(FiltersKt.hasTestTag("stories")), false).get(0));
                click("story-report");
                click("report-reason-spam");
                click("report-send");
                // The relay stub keeps the reports it receives, and the wait ends at the first
                // one.
                rule.waitUntil(10000L, () -> !server.reports().isEmpty());
                JSONObject report = server.reports().get(0);
                // The report names Bob's selfId as its subject and story as its kind.
                assertEquals(bob.selfId, report.getLong("about"));
                assertEquals("story", report.getString("kind"));

                click("story-mute");
                click("story-mute-confirm");
                // Muting removes all of Bob's stories from the row, leaving it with no children.
                rule.waitUntil(10000L, () -> storiesShown() == 0);
            }
            // The mute is persisted in the vault, keyed by Bob's selfId.
            assertTrue(vault.loadStoryMutes().contains(bob.selfId));
        }
    }
}
