/*
 * Chooses the one-hour story lifetime in the settings and posts a text story. It then shows that
 * Bob holds the story at first and loses it after Robolectric's clock moves on two hours. The UI
 * helpers and the vault come from AccountScreenTest.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import java.util.concurrent.TimeUnit;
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
public class StoryLifetimeTest extends AccountScreenTest {

    @Test
    public void aOneHourStoryIsGoneOnceTheHourHasPassed() throws Exception {
        // Starts Robolectric's SystemClock from the host's current time before anything is posted;
        // the later looper idle advances this clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "life_ann");
            ChatSession bob = TestAccounts.chatSession(server, "life_bob");
            // vault(), tap, type, shownText and rule are inherited from AccountScreenTest.
            TestAccounts.storeSignedIn(vault(), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shownText("Bob"));
                tap("settings");
                tap("story-lifetime-1");
                tap("settings-close");
                tap("new-story");
                tap("new-story-text");
                type("story-text-field", "for an hour");
                tap("story-text-post");
                rule.waitUntil(10000L, () -> shownText("My story"));
            }
            bob.syncAll(0);
            // Right after posting, well within the hour, Bob holds exactly one story.
            assertEquals(1, bob.getSortedEntries().size());
            // Idling the main looper for two hours moves Robolectric's clock past the one-hour
            // lifetime. No sync follows, so Bob's list empties from the clock change alone.
            ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
            assertTrue(bob.getSortedEntries().isEmpty());
        }
    }
}
