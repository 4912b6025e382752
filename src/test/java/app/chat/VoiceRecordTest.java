/*
 * Records, sends and plays a voice message in the open chat, and checks the contact receives the
 * same audio. Record permission is granted, recording starts from the attach panel's Voice entry,
 * and the test waits for the file the app creates in the cache directory, then overwrites it with
 * 4096 bytes of value 7 as the sound. After sending, playback starts on Robolectric's media
 * player; then bob syncs and loads the attachment.
 */
package app.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import android.Manifest;
import android.app.Application;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.model.BlobRef;
import app.model.WireCodec2;
import io.galretia.messenger.app.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubs.relay.RelayServer;

/**
 * A voice message recorded in the open chat, sent and played; the contact reads it from
 * the relay. The recorder is Robolectric's; what the microphone would write the test writes into its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VoiceRecordTest extends MessageTestBase {

    private File take(File dir) {
        // listFiles gives null when the directory cannot be listed, so null and empty both mean no
        // recording yet; with several matches the first in listing order is taken.
        File[] files = dir.listFiles((d, name) -> name.startsWith("voice-"));
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void aRecordingReachesTheContact() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before launch so the app's record-permission check passes.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        byte[] sound = new byte[4096];
        Arrays.fill(sound, (byte) 7);
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("listen");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "attach", false));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Voice", false, false, false));
                // The file appearing shows recording has started.
                rule.waitUntil(5000L, () -> take(app.getCacheDir()) != null);
                Files.write(take(app.getCacheDir()).toPath(), sound);
                // The half-second pause separates writing the sound from pressing send; the test
                // relies on timing here.
                Thread.sleep(500);
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "voice-send", false));
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithTag(rule, "voice-message", true).fetchSemanticsNodes(true, "").isEmpty());
                // Played back from its line, on Robolectric's media player.
                ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "play-voice", true));
                // Searches the unmerged tree (the last argument) for the playing label.
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithText(rule, "Playing…", false, false, true).fetchSemanticsNodes(true, "").isEmpty());
            }
            bob.syncAll(0);
            List<ChatEntry> lines = bob.getThreadMessages(WireCodec2.userKey(ann.userId));
            BlobRef ref = lines.get(lines.size() - 1).attachment;
            // The reference must carry the MP4 audio type the recording is sent as.
            assertEquals("audio/mp4", ref.mime);
            assertArrayEquals(sound, bob.loadAttachment(ref, app.getCacheDir()));
        }
    }
}
