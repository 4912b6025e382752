package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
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
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * A story posted with the one-hour lifetime chosen in the settings ("story-lifetime-1") is the
 * contact's until that hour has passed on Robolectric's clock, then gone from their stories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.chat", "app.messaging"})
public class StoryLifetimeTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /** Taps the node tagged [tag], scrolled to first when [scroll] (the settings scroll). */
    private void click(String tag, boolean scroll) {
        rule.waitUntil(10000L, () -> !rule.onAllNodes(FiltersKt.hasTestTag(tag), false).fetchSemanticsNodes(true, "").isEmpty());
        ActionsKt.performClick(scroll ? ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, tag, false)) : FindersKt.onNodeWithTag(rule, tag, false));
    }

    @Test
    public void aOneHourStoryIsGoneOnceTheHourHasPassed() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "life_ann");
            ChatSession bob = TestAccounts.chatSession(server, "life_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                click("settings", false);
                click("story-lifetime-1", true);
                click("settings-close", true);
                click("new-story", false);
                click("new-story-text", false);
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-text-field", false), "for an hour");
                click("story-text-post", false);
                rule.waitUntil(10000L, () -> shown("My story"));
            }
            bob.syncAll(0);
            assertEquals(1, bob.getSortedEntries().size());
            ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
            assertTrue(bob.getSortedEntries().isEmpty());
        }
    }
}
