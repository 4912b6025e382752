/*
 * Sends a file from the files vault to a chat and checks the contact receives it. The app runs as
 * ann from the base class, while signIn returns bob's session for the test to drive directly. The
 * test writes a small file to the cache, creates a vault with a passphrase, adds the file through
 * a faked picker result, names it, then attaches it from the chat's attach panel. Bob syncs from
 * the relay and loads the attachment, which must carry the given name and the exact bytes.
 */
package app.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.TextActionsKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.model.BlobRef;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/** A file of the files vault sent to a chat from its attach panel, the contact opening it from the relay. */
@RunWith(RobolectricTestRunner.class)
public class VaultFileSendTest extends MessageTestBase {

    private void click(String tag) {
        // Scrolling first lets a node below the visible area be clicked.
        ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, tag, false)));
    }

    @Test
    public void aVaultFileReachesTheContact() throws Exception {
        // Kept to compare byte for byte with what bob downloads.
        byte[] notes = "pack the tent".getBytes("UTF-8");
        File picked = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "notes.txt");
        Files.write(picked.toPath(), notes);
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> tagged("files-open"));
                click("files-open");
                rule.waitUntil(5000L, () -> tagged("files-create"));
                // performTextReplacement replaces any text already in the field rather than
                // appending to it.
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "files-passphrase", false), "river stone");
                click("files-create");
                // Twenty seconds, longer than the other waits, for vault creation to finish.
                rule.waitUntil(20000L, () -> tagged("files-add"));
                click("files-add");
                // The add button starts a picker activity for a result; Robolectric records that
                // start, and answering it with RESULT_OK and the cached file's URI completes the
                // pick.
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                });
                rule.waitUntil(5000L, () -> tagged("files-name-confirm"));
                // This name, not the file name notes.txt, is what the row shows and what bob's
                // reference must carry.
                TextActionsKt.performTextReplacement(FindersKt.onNodeWithTag(rule, "files-name", false), "trip notes");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "files-name-confirm", false));
                rule.waitUntil(10000L, () -> tagged("file-row"));

                // sendLine from the base class sends a text line; the attach button is then used
                // in that same chat.
                sendLine("a file for you");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "attach", false));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "attach-vault", false));
                rule.waitUntil(5000L, () -> tagged("pick-file-row"));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "trip notes", false, false, false));
                // Searches the unmerged tree (the true argument) for a file message in the chat.
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithTag(rule, "message-file", true).fetchSemanticsNodes(true, "").isEmpty());
            }
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            // The last line of ann's thread on bob's side is the file message, sent after the text
            // line.
            BlobRef ref = lines.get(lines.size() - 1).attachment;
            assertEquals("trip notes", ref.filename);
            // Downloads through the reference into the cache directory; the result must equal the
            // original bytes.
            assertArrayEquals(notes, bob.loadAttachment(ref, ApplicationProvider.getApplicationContext().getCacheDir()));
        }
    }
}
