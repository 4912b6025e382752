package app.chat;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubs.relay.RelayServer;

/** A contact's voice message played from its line in the chat (job 34's playing), on Robolectric's media player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VoicePlayTest extends MessageTestBase {

    @Test
    public void aVoiceMessageIsPlayed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession bob = signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> shown("Bob"));
                receive(scenario, bob, bob.messageSender.uploadAttachment(new byte[2048], "audio/mp4", 0, 0, "audio", "", 0, Collections.emptyList(), 2.0));
                ActionsKt.performClick(FindersKt.onNodeWithText(rule, "Bob", false, false, false));
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithTag(rule, "play-voice", true).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "play-voice", true));
                rule.waitUntil(20000L, () -> !FindersKt.onAllNodesWithText(rule, "Playing…", false, false, true).fetchSemanticsNodes(true, "").isEmpty());
            }
        }
    }
}
