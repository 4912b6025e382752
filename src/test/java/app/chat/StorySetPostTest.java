/*
 * Posts a two-photo story set without going through the picker. The draft is put straight into the
 * view model's SignedIn state, and the set's form then shows its count. A caption is typed and the
 * set posted. Bob's synced session must hold two stories from Ann, with the caption on exactly one
 * and a set value on the first. The draft can only be injected once the activity, and so its view
 * model, exists.
 */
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
import app.messaging.StoryItem;
import app.messaging.TestAccounts;
import app.model.Story;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.relay.RelayServer;

/**
 * A story set: two picked photos wait as the set's draft (as UriHandler's list kind, the
 * media area's and still out, leaves them), the tree's form (StorySettingsScreen 3) counts them, a
 * caption is typed and SubmitAction posts the set; the contact's session finds both pictures,
 * the first with the caption.
 */
@RunWith(RobolectricTestRunner.class)
public class StorySetPostTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    /** [state] with the story set's draft [draft] (bit 13 of the second mask), the rest kept. */
    private static SignedIn withDraft(SignedIn s, List<StoryItem> draft) {
        // 33554431 is 2^25 − 1, so its low 25 bits are all set. AND with ~8192 clears only bit 13
        // (8192 = 2^13), the draft argument's bit, and leaves the other 24 set.
        return SignedIn.copy(s, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, false, false, null, draft, null, null, null, null, null, null, null, null, null, null, false,
                -1, 33554431 & ~8192);
    }

    @Test
    public void aStorySetPostedFromItsFormReachesTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // One 8 by 6 JPEG wrapped as a StoryItem with its width and height. Listing it twice gives
        // a two-item set.
        StoryItem photo = new StoryItem(jpeg.toByteArray(), 8, 6);
        List<StoryItem> draft = Arrays.asList(photo, photo);
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "set_ann");
            ChatSession bob = TestAccounts.chatSession(server, "set_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                MessengerViewModel[] vm = new MessengerViewModel[1];
                // ViewModelProvider on the activity returns the MessengerViewModel scoped to it,
                // and the one-slot array carries it out of the lambda.
                scenario.onActivity(a -> vm[0] = new ViewModelProvider(a).get(MessengerViewModel.class));
                // The draft goes straight into state in place of a picker round trip.
                vm[0].reduceState(s -> withDraft(s, draft));
                // The form counts the draft's two items.
                rule.waitUntil(5000L, () -> shown("2 stories in this set"));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-set-caption", false), "the harbour at dawn");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-set-post", false));
                rule.waitUntil(10000L, () -> shown("Story posted."));
            }

            bob.syncAll(0);
            List<Story> stories = bob.getSortedEntries();
            // Two stories, one per photo, and exactly one of them carries the caption.
            assertEquals(2, stories.size());
            assertEquals(1, stories.stream().filter(st -> st.caption.equals("the harbour at dawn")).count());
            assertEquals(account.userId, stories.get(0).authorId);
            // The first story is by Ann and has a non-null set.
            assertNotNull(stories.get(0).set);
        }
    }
}
