package app.chat;

import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubs.relay.RelayServer;

/** The open chat exported as text ("export-chat") to the file the picker hands back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatExportTest extends MessageTestBase {

    @Test
    public void theChatIsWrittenToThePickedFile() throws Exception {
        Uri document = Uri.parse("content://documents/Bob.txt");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registered before launch, so what the app writes to this URI lands in saved and is still
        // readable after the scenario closes.
        Shadows.shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerOutputStream(document, saved);
        try (RelayServer server = RelayServer.start(0)) {
            signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                sendLine("pack the tent");
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "export-chat", false));
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    // No picker runs: the intent the export tap started is read back and answered
                    // with RESULT_OK and the document URI.
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
                });
                rule.waitUntil(5000L, () -> shown("Chat exported."));
            }
        }
        // The leading colon and trailing newline make this match a whole exported line, not the
        // text anywhere.
        assertTrue(new String(saved.toByteArray(), StandardCharsets.UTF_8).contains(": pack the tent\n"));
    }
}
