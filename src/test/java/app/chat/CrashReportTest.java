/*
 * Checks that a crash Android recorded for the app can be saved as text through the document
 * picker. Before launch, one crash exit entry for the app's process is planted in the shadow
 * ActivityManager, and an in-memory stream is registered for a content URI. The test opens
 * settings, taps the crash text and then the save action, and answers the started activity with
 * that URI. After the scenario and relay close, the saved bytes must contain the crash
 * description.
 */
package app.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.test.core.app.ActivityScenario;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import stubs.relay.RelayServer;

/** A crash Android recorded for the app, listed under the settings, opened and saved as text to the file the picker hands back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CrashReportTest extends AccountScreenTest {

    @Test
    public void aCrashIsSavedToThePickedFile() throws Exception {
        String crash = "NullPointerException in the poll loop";
        // The entry names the app's own package as its process and REASON_CRASH as its reason. Its
        // description is the text the test later taps and looks for in the file.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(
                ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName(app.getPackageName())
                        .setReason(ApplicationExitInfo.REASON_CRASH).setTimestamp(1700000000000L)
                        .setDescription(crash).build());
        Uri document = Uri.parse("content://documents/crash.txt");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Whatever the app writes to this URI through the content resolver lands in saved, which
        // is how the file is read back.
        Shadows.shadowOf(app.getContentResolver()).registerOutputStream(document, saved);
        try (RelayServer server = RelayServer.start(0)) {
            signedIn(server, "crash_ann");
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                tap("settings");
                rule.waitUntil(5000L, () -> shownText(crash));
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithText(rule, crash, false, false, false)));
                tap("diagnostics-save");
                // The save action starts an activity for a result. Replying RESULT_OK with the
                // document URI as data plays the user's choice of file.
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
                });
                // Waits for the saved confirmation so the write has finished before the stream is
                // inspected.
                rule.waitUntil(5000L, () -> shown("diagnostics-saved"));
            }
        }
        // Decodes as UTF-8 and checks with contains rather than equals, since the report may hold
        // more than the description.
        assertTrue(new String(saved.toByteArray(), StandardCharsets.UTF_8).contains(crash));
    }
}
