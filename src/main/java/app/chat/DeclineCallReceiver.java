package app.chat;

import kotlin.ResultKt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import androidx.core.app.NotificationManagerCompat;

/**
 * The "decline" action of the incoming-call notification (the service's call-signal handler,
 * app.flow.ScreenContent kind 4, posts it as notification 3 with a broadcast of
 * io.galretia.messenger.DECLINE_CALL to this receiver). The parked offer is dropped and the
 * notification removed; if the call manager is ringing for that offer, the call is ended with
 * reason "declined", which tells the caller.
 */
public final class DeclineCallReceiver extends BroadcastReceiver {
    public static final String ACTION_DECLINE = "io.galretia.messenger.DECLINE_CALL";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action does nothing.
        if (intent == null || !ACTION_DECLINE.equals(intent.getAction())) {
            return;
        }
        ParkedState parked = RingingCall.ringingCall;
        RingingCall.ringingCall = null;
        try {
            NotificationManagerCompat.from(context).cancel(null, 3);
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }
        CallManager manager = CallManager.instance;
        if (manager == null || manager.state != CallState.RINGING) {
            return;
        }
        ActiveCall call = manager.activeCall;
        String ringingId = call != null ? call.callId : null;
        // Only the ringing call the notification was for is ended; with no parked offer, the one
        // ringing now is.
        if (parked == null || java.util.Objects.equals(parked.signal.callId, ringingId)) {
            Log.i("fnmsg-call", "call " + ringingId + " declined from the notification");
            manager.endCall("declined", true);
        }
    }
}
