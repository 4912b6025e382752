package app.chat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import io.galretia.messenger.app.MessengerService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Bob calls Ann while only her service runs: its poll loop rings with the call notification, and
 * its answer (the notification's full-screen intent) starts the app, which takes up the parked
 * offer and answers it; both ends' calls go active.
 */
@RunWith(RobolectricTestRunner.class)
public class CallNotificationAnswerTest extends CallTestBase {

    @Test
    public void theNotificationsAnswerStartsTheAppInTheCall() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        accounts("notify");
        // Bob's engine stands for another device; the shared instance the service hands signals to is the app's.
        CallManager.instance = null;
        ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class).create().startCommand(0, 1);
        try {
            // Bob calls once Ann's device is on the relay: the service's first pass publishes its keys.
            rule.waitUntil(20000L, () -> {
                try {
                    return !bob.messageSender.client.fetchKeys(account.userId).bundles.isEmpty();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            new StartCallAction(bobCalls, account.userId, null, false, null).invoke(null, null);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification[] ring = new Notification[1];
            for (long end = System.currentTimeMillis() + 20_000; ring[0] == null && System.currentTimeMillis() < end; ) {
                // Bob's offer goes out from the main thread once ICE gathering ends.
                ShadowLooper.idleMainLooper();
                Thread.sleep(200);
                for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                    if ("galretia.calls".equals(n.getChannelId())) {
                        ring[0] = n;
                    }
                }
            }
            launch(Shadows.shadowOf(ring[0].fullScreenIntent).getSavedIntent());
            bobUntil(CallState.ACTIVE);
            rule.waitUntil(10000L, () -> ann.currentState().call != null && ann.currentState().call.state == CallState.ACTIVE);
            click("call-end");
            bobUntil(CallState.IDLE);
        } finally {
            service.destroy();
        }
    }
}
