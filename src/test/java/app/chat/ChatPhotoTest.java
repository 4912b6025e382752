/*
 * Sends a picture through the attach panel's photo choice and checks it on the contact's side. A
 * 40 by 30 bitmap is compressed to JPEG and served from a registered content URI; the picker
 * intent is answered with that URI and the test waits for the photo node. Bob's session then
 * syncs, takes the newest line from the thread keyed to Ann, and downloads and decodes its
 * attachment.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.model.BlobRef;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/** A photo picked from the open chat's attach panel reaches the contact, who opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatPhotoTest extends MessageTestBase {

    @Test
    public void aPickedPhotoReachesTheContact() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Width and height differ, so the final width check of 40 would fail if the image came
        // back turned, with width 30.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri photo = Uri.parse("content://media/picked/photo.jpg");
        Shadows.shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("look at this");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "attach", false));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Photo", false, false, false));
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
                });
                // The picture stands inside its line, whose tap and long press merge what it holds.
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithTag(rule, "message-photo", true).fetchSemanticsNodes(true, "").isEmpty());
            }
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            // The newest line is read because the thread also holds the text sent before the
            // photo.
            BlobRef ref = lines.get(lines.size() - 1).attachment;
            assertEquals("image/jpeg", ref.mime);
            byte[] bytes = bob.loadAttachment(ref, ApplicationProvider.getApplicationContext().getCacheDir());
            // Decoding proves the downloaded bytes form a whole image, and width 40 ties it to the
            // bitmap made above rather than to any JPEG.
            assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        }
    }
}
