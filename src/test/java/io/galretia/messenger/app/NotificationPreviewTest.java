/*
 * Turns on message previews through the settings screen of a launched MainActivity, then starts
 * MessengerService. It then checks that a game invite from another account appears as a
 * notification whose text contains "invited you to play". Ben's identity and credential are
 * written to the vault first, so both the activity and the service find his account. The activity
 * is closed before the service is built, so the switched setting has to outlive the activity.
 */
package io.galretia.messenger.app;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.chat.AccountScreenTest;
import app.chat.ChatSession;
import app.chat.VaultRepository;
import app.messaging.TestAccounts;
import app.model.EncryptedStore;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import stubs.relay.RelayServer;
import tictactoe.GameType;

/**
 * "Show message text" switched on in the settings: the service's notification of a game invite
 * then says what came instead of "New message".
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreviewTest {

    @Rule
    public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @Test
    public void previewsSwitchedOnInTheSettingsShowInTheNotification() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            ChatSession ann = TestAccounts.chatSession(server, "ann_np");
            EncryptedStore vault = VaultRepository.vaultRepository(context);
            ChatSession ben = TestAccounts.chatSession(server, "ben_np", vault);
            vault.saveIdentity(ben.identity);
            // This record under "credential" holds the relay address, username, app password and
            // user id, and lets the app start signed in as ben.
            vault.writeRecord("credential", new JSONObject().put("relay", server.baseUrl())
                    .put("username", ben.username).put("appPassword", ben.api.apiKey).put("userId", ben.selfId));

            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                // The vault is read off the main thread, so the settings entry is awaited for up
                // to 10 s before it is tapped.
                rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithTag(rule, "settings", false).fetchSemanticsNodes(true, "").isEmpty());
                ActionsKt.performClick(FindersKt.onNodeWithTag(rule, "settings", false));
                // tapSteady flips the "notify-previews" switch, and waitForIdle lets the change
                // settle before the scenario closes the activity.
                AccountScreenTest.tapSteady(rule, "notify-previews");
                rule.waitForIdle();
            }

            ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class).create().startCommand(0, 1);
            try {
                // The callback does nothing and returns Kotlin's Unit, which the function type
                // requires.
                ann.setOnGameSent((peer, id, at) -> kotlin.Unit.INSTANCE);
                ann.sendGameInvite(ben.selfId, GameType.TICTACTOE, true);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                boolean posted = false;
                // The notification arrives asynchronously. The loop checks every 200 ms for up to
                // 20 s and stops at the first match.
                for (long end = System.currentTimeMillis() + 20_000; !posted && System.currentTimeMillis() < end; ) {
                    Thread.sleep(200);
                    for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                        // String.valueOf turns a missing text into "null", so a notification
                        // without text simply fails the contains check.
                        posted |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("invited you to play");
                    }
                }
                assertTrue("no previewing notification was posted", posted);
            } finally {
                service.destroy();
            }
        }
    }
}
