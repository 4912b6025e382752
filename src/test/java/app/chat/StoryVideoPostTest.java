/*
 * Posts a video story through the picker flow, with Robolectric's shadows providing all media
 * behaviour. Picked types every served URI as video/mp4. The metadata shadow gives each clip a
 * duration and a frame size. ScrubExtractor sends the app's working copy to the one source that
 * has a registered track. On one screen a 40-second clip is picked first and refused with a
 * message. A 12-second clip is then picked, captioned and posted. Bob's synced session must hold
 * one story whose media is video/mp4.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import stubs.relay.RelayServer;

/**
 * A video story: a clip picked from the new-story menu (ImagePickAction 2, UriHandler 2's
 * video branch: its metadata read, the clip re-muxed, then StoryComposer's "story-post") reaches the
 * contact as a video story; one over 30.5 seconds is refused first. Robolectric's media shadows play
 * the device; the extractor is pointed at the clip the test registers, as the copy it opens has a
 * random name.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = StoryVideoPostTest.ScrubExtractor.class)
public class StoryVideoPostTest {
    /**
     * A MediaExtractor shadow, installed for this test class by its Config.
     */
    @org.robolectric.annotation.Implements(android.media.MediaExtractor.class)
    public static class ScrubExtractor extends ShadowMediaExtractor {
        /**
         * A path whose file name starts with scrub-in is opened as the picked-clip source, which
         * has a track registered. Any other path is passed through unchanged.
         */
        @org.robolectric.annotation.Implementation
        protected void setDataSource(String path) { super.setDataSource(new java.io.File(path).getName().startsWith("scrub-in") ? "picked-clip" : path); }
    }

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    /** The picker's provider: it names what it hands over a video. */
    public static final class Picked extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * Queries return no cursor and writes change nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private boolean shown(String text) {
        return !FindersKt.onAllNodesWithText(rule, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty();
    }

    private Uri clip(Application app, String name, String millis, byte[] bytes) {
        Uri uri = Uri.parse("content://picked/" + name);
        // The supplier returns a fresh stream on each open, so the bytes can be read more than
        // once.
        Shadows.shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // Metadata is keyed by the DataSource built from the same content URI.
        DataSource source = DataSource.toDataSource(app, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        return uri;
    }

    /**
     * Opens the new-story menu, taps the photo item and answers the started activity's result with
     * the given URI.
     */
    private void pick(ActivityScenario<MainActivity> scenario, Uri uri) {
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "new-story", false));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "new-story-photo", false));
        scenario.onActivity(activity -> {
            ShadowActivity shadow = Shadows.shadowOf(activity);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        });
    }

    @Test
    public void aShortClipIsPostedAndALongOneRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Creates the Picked provider under authority picked.
        Robolectric.buildContentProvider(Picked.class).create("picked");
        byte[] bytes = new byte[4096];
        // 40000 ms is 40 seconds, over the limit, and the refusal message reports it as 40
        // seconds.
        Uri tooLong = clip(app, "long.mp4", "40000", bytes);
        // 12000 ms is 12 seconds, under the limit, so this clip is accepted.
        Uri video = clip(app, "clip.mp4", "12000", bytes);
        // The single 320 by 240 AVC track sits on the picked-clip source that ScrubExtractor
        // redirects to.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("picked-clip"), MediaFormat.createVideoFormat("video/avc", 320, 240), bytes);
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "video_ann");
            ChatSession bob = TestAccounts.chatSession(server, "video_bob");
            TestAccounts.storeSignedIn(VaultRepository.vaultRepository(app), server, account, bob, "Bob");

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                pick(scenario, tooLong);
                // The long clip is refused with its length before any composer opens.
                rule.waitUntil(5000L, () -> shown("Videos can be at most 30 seconds long. This one is 40 seconds."));
                // After the refusal, a second pick on the same screen, the short clip, proceeds to
                // the composer.
                pick(scenario, video);
                rule.waitUntil(5000L, () -> shown("Caption"));
                TextActionsKt.performTextInput(FindersKt.onNodeWithTag(rule, "story-caption", false), "clip");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "story-post", false));
                rule.waitUntil(10000L, () -> shown("Story posted."));
            }
            bob.syncAll(0);
            List<Story> stories = bob.getSortedEntries();
            assertEquals(1, stories.size());
            // Bob's single story refers to media typed video/mp4.
            assertEquals("video/mp4", stories.get(0).ref.mime);
        }
    }
}
