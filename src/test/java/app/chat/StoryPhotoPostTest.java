/*
 * Posts a photo story through the picker flow. A tiny JPEG is served under a content URI, and the
 * picker's activity result is answered with that URI. In the composer a caption is typed and the
 * story published. Bob's synced session must then hold exactly one story with that caption, Ann as
 * author, and a media reference. The picker must be answered after the new-story photo tap has
 * started it.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.Story;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/**
 * A photo story: the photo picked from the new-story menu waits as the story draft
 * (UriHandler 2), the tree's composer shows it, a caption is typed and "story-post" publishes it;
 * the contact's session finds it among its stories after a sync.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPhotoPostTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    @Test
    public void aPhotoStoryPostedFromItsComposerReachesTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 6 bitmap compressed to JPEG at quality 90 gives real, decodable image bytes for
        // the picked photo.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri photo = Uri.parse("content://picked/story.jpg");
        // The shadow content resolver serves these bytes for the URI, so the app can open the
        // picked photo and read it.
        Shadows.shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "photo_ann");
            ChatSession bob = TestAccounts.chatSession(server, "photo_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "new-story", false));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "new-story-photo", false));
                // The photo item started an activity for a result. receiveResult answers that same
                // intent with RESULT_OK and the photo's URI, as a picker would.
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
                });
                // The composer's Caption label appears once the picked photo has become the draft.
                rule.waitUntil(5000L, () -> shown("Caption"));
                // The draft's stream field takes a link as typed, not marked as an error.
                assertFalse(FindersKt.onNodeWithTag(rule, "story-stream-field", false).fetchSemanticsNode("")
                        .getConfig().contains(SemanticsProperties.INSTANCE.getError()));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-caption", false), "the harbour at dawn");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-post", false));
                // "Story posted." confirms the publish before the activity is closed.
                rule.waitUntil(10000L, () -> shown("Story posted."));
            }

            bob.syncAll(0);
            List<Story> stories = bob.getSortedEntries();
            // Exactly one story, with the typed caption and Ann's userId as author.
            assertEquals(1, stories.size());
            assertEquals("the harbour at dawn", stories.get(0).caption);
            assertEquals(account.userId, stories.get(0).authorId);
            // A non-null ref shows the story carries a media reference and not just text.
            assertNotNull(stories.get(0).ref);
        }
    }
}
