package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.Story;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A photo story (job 60): the picked photo waits as the story draft (as UriHandler 2, the media
 * area's and still out, leaves it), the tree's composer shows it, a caption is typed and
 * "story-post" publishes it; the contact's session finds it among its stories after a sync.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPhotoPostTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /** [state] with the story draft [draft] (bit 2 of the second mask), the rest kept. */
    private static SignedIn withDraft(SignedIn s, StoryDraft draft) {
        return SignedIn.copy(s, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, draft, null, null, null, null, null,
                false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false,
                -1, 33554431 & ~2);
    }

    @Test
    public void aPhotoStoryPostedFromItsComposerReachesTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        StoryDraft draft = new StoryDraft(jpeg.toByteArray(), "image/jpeg", 8, 6, 0.0d);
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "photo_ann");
            ChatSession bob = TestAccounts.chatSession(server, "photo_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                MessengerViewModel[] vm = new MessengerViewModel[1];
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                vm[0].reduceState(s -> withDraft(s, draft));
                rule.waitUntil(5000L, () -> shown("Caption"));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-caption", false), "the harbour at dawn");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-post", false));
                rule.waitUntil(10000L, () -> shown("Story posted."));
            }

            bob.syncAll(0);
            List<Story> stories = bob.getSortedEntries();
            assertEquals(1, stories.size());
            assertEquals("the harbour at dawn", stories.get(0).caption);
            assertEquals(account.userId, stories.get(0).authorId);
            assertNotNull(stories.get(0).ref);
        }
    }
}
