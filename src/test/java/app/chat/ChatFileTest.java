/*
 * Drives the attach panel's file choice twice in one chat: each pick registers an input stream,
 * answers the started picker with its URI, waits for the name to show and taps send. The oversized
 * file must bring the refusal; the short text must reach the contact, whose session syncs and
 * downloads the newest line's attachment for a byte-for-byte check.
 */
package app.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.model.BlobRef;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/** Files picked from the open chat's attach panel: one over 10 MB refused, a small one reaching the contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatFileTest extends MessageTestBase {

    /**
     * Each name gives its own URI under picked/, so the two registered streams never collide.
     */
    private void pickAndSend(ActivityScenario<MainActivity> scenario, String name, byte[] bytes) {
        Uri file = Uri.parse("content://documents/picked/" + name);
        Shadows.shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStream(file, new ByteArrayInputStream(bytes));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "attach", false));
        ActionsKt.performClick(FindersKt.onNodeWithText(rule, "File", false, false, false));
        scenario.onActivity(activity -> {
            ShadowActivity shadow = Shadows.shadowOf(activity);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        });
        // The name showing is the only sign the pick was taken; tapping send before it would act
        // on no file.
        rule.waitUntil(5000L, () -> shown(name));
        ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "send-file", false));
    }

    @Test
    public void aLargeFileIsRefusedASmallOneSent() throws Exception {
        byte[] notes = "bring the maps".getBytes(StandardCharsets.UTF_8);
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("two files");
                // 10,500,000 bytes is over 10 MB whether a megabyte counts as 1,000,000 or
                // 1,048,576 bytes (10,485,760), so the refusal must show.
                pickAndSend(scenario, "big.bin", new byte[10_500_000]);
                rule.waitUntil(20000L, () -> shown("This file is too large to send. The limit is 10 MB."));
                pickAndSend(scenario, "notes.txt", notes);
                // The small file counts as sent once a node tagged message-file appears in the
                // unmerged tree.
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithTag(rule, "message-file", true).fetchSemanticsNodes(true, "").isEmpty());
            }
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            // The last line is taken because the thread also holds the text line sent first.
            BlobRef ref = lines.get(lines.size() - 1).attachment;
            assertEquals("notes.txt", ref.filename);
            assertArrayEquals(notes, bob.loadAttachment(ref, ApplicationProvider.getApplicationContext().getCacheDir()));
        }
    }
}
