/*
 * Builds a small PNG in memory, registers it under a content URI in Robolectric's content
 * resolver, and feeds that URI to the app as the result of the picker started from the settings
 * header. Bob's session then syncs until it holds an avatar reference for the account. It
 * downloads that reference, and the bytes must match the PNG exactly.
 */
package app.chat;

import static org.junit.Assert.assertArrayEquals;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import app.messaging.Account;
import app.messaging.TestAccounts;
import app.model.BlobRef;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/** A picture picked from the settings' head (ProfileHeader, UriHandler 1) is shared as the profile picture; the contact reads it from the relay. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest extends AccountScreenTest {

    @Test
    public void aPickedPictureReachesTheContact() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 24x24 ARGB bitmap; PNG is lossless, so the quality of 100 has no effect, and the bytes
        // are kept for the final comparison.
        Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://picked/me.png");
        // Registered before the app starts, so the resolver can open the URI when the app reads
        // the pick.
        Shadows.shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        try (RelayServer server = RelayServer.start(0)) {
            Account ann = signedIn(server, "pp_ann");
            ChatSession bob = TestAccounts.chatSession(server, "pp_bob");
            // Puts bob into the app's roster record before launch, so the app starts with him as a
            // contact.
            vault().writeRecord("roster", new JSONObject().put("offServer", true).put("items", new JSONArray()
                    .put(new JSONObject().put("id", bob.selfId).put("name", "Bob").put("handle", bob.username))));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                // The head is one tap target holding the picture and the handle.
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithTag(rule, "profile-handle", true).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "profile-handle", true));
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    // Returns the picked URI as a successful result; if the tap started no
                    // activity for a result, getNextStartedActivityForResult returns null and this
                    // line throws.
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
                });
                // Bob's session files the picture's message once it is there.
                BlobRef[] avatar = new BlobRef[1];
                // Polled until found: each attempt syncs first, and the one-element array carries
                // the reference out of the lambda.
                rule.waitUntil(20000L, () -> {
                    bob.syncAll(0);
                    avatar[0] = bob.loadAvatars(List.of(ann.userId)).get(ann.userId);
                    return avatar[0] != null;
                });
                // The attachment is downloaded into the cache directory and compared byte for byte
                // with the PNG that was picked.
                assertArrayEquals(png.toByteArray(), bob.loadAttachment(avatar[0], app.getCacheDir()));
            }
        }
    }
}
