package app.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Account;
import app.messaging.TestAccounts;
import io.galretia.messenger.app.MainActivity;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Rule;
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
public class CrashReportTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @Test
    public void aCrashIsSavedToThePickedFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(
                ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName(app.getPackageName())
                        .setReason(ApplicationExitInfo.REASON_CRASH).setTimestamp(1700000000000L)
                        .setDescription("NullPointerException in the poll loop").build());
        Uri document = Uri.parse("content://documents/crash.txt");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(app.getContentResolver()).registerOutputStream(document, saved);
        try (RelayServer server = RelayServer.start(0)) {
            Account account = TestAccounts.signUp(server, "crash_ann");
            VaultRepository.vaultRepository(app).saveIdentity(TestAccounts.newIdentity());
            VaultRepository.vaultRepository(app).writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", account.username).put("appPassword", account.appPassword).put("userId", account.userId));
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithTag(rule, "settings", false).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "settings", false));
                rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithText(rule, "NullPointerException in the poll loop", false, false, false).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithText(rule, "NullPointerException in the poll loop", false, false, false)));
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "diagnostics-save", false));
                scenario.onActivity(activity -> {
                    ShadowActivity shadow = Shadows.shadowOf(activity);
                    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
                });
                rule.waitUntil(5000L, () -> !FindersKt.onAllNodesWithTag(rule, "diagnostics-saved", false).fetchSemanticsNodes(true, "").isEmpty());
            }
        }
        assertTrue(new String(saved.toByteArray(), StandardCharsets.UTF_8).contains("NullPointerException in the poll loop"));
    }
}
