/*
 * Sets a one-hour snooze and a one-hour reply reminder from the chat menu through MenuTestBase. It
 * then moves the main looper's clock forward and starts MessengerService so its poll finds the
 * reminder due. clockFromNow runs before anything else.
 */
package app.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import io.galretia.messenger.app.MainActivity;
import io.galretia.messenger.app.MessengerService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.relay.RelayServer;

/**
 * The chat's menu snoozes the chat ("snooze-3600") and asks to be reminded to reply
 * ("remind-3600"): both show as set, and an hour on the service's poll cycle posts the reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {"io.galretia.messenger.app"})
public class SnoozeReminderTest extends MenuTestBase {

    // Scans the shadow notification manager for any posted notification whose EXTRA_TEXT equals
    // the reply-reminder string resource.
    private boolean reminded(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = context.getString(app.R.string.notification_reply_reminder);
        return Shadows.shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
    }

    @Test
    public void theReminderComesWhenItIsDue() throws Exception {
        clockFromNow();
        Context context = ApplicationProvider.getApplicationContext();
        try (RelayServer server = RelayServer.start(0)) {
            signIn(server);
            try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
                openChat();
                menuRow("snooze-3600");
                marked("snooze-3600");
                menuRow("remind-3600");
                marked("remind-3600");
                // Advances the main looper's clock by two hours, past the one-hour reminder, and
                // runs whatever falls due in that span.
                ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
                // The service is created and started only after time has moved, so its poll cycle
                // sees the reminder as due; startCommand is given flags 0 and start id 1.
                ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class).create().startCommand(0, 1);
                try {
                    rule.waitUntil(30000L, () -> reminded(context));
                } finally {
                    service.destroy();
                }
            }
        }
    }
}
