/*
 * Runs one of several delayed call actions against a CallManager, picked by the integer
 * $r8$classId that is fixed at construction. The timeout selectors end the call only if the
 * manager is still in the state the delay was guarding, so a task that fires after the call has
 * moved on does nothing. The other selectors clear the handoff, send the gathered SDP, run the
 * pending task or notify the fallback sink. Several of them catch any Throwable and discard it, so
 * the error does not escape run().
 */
package app.chat;

import kotlin.ResultKt;
import android.util.Log;
import io.galretia.messenger.app.MessengerService;

public final class CallTimeoutTask implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CallManager this$0;

    public /* synthetic */ CallTimeoutTask(CallManager callManager, int i) {
        this.$r8$classId = i;
        this.this$0 = callManager;
    }

    /**
     * The first argument is not stored, so this constructor builds the same task as the
     * two-argument one.
     */
    public /* synthetic */ CallTimeoutTask(Object obj, CallManager callManager, int i) {
        this.$r8$classId = i;
        this.this$0 = callManager;
    }

    @Override
    public final void run() {
        int i = this.$r8$classId;
        CallManager callManager = this.this$0;
        switch (i) {
            case 0:
                // Selector 0 ends the call with reason "timeout" only while it is still
                // CONNECTING; a call that connected or ended in the meantime is left alone.
                if (callManager.state == CallState.CONNECTING) {
                    callManager.endCall("timeout", true);
                    return;
                }
                return;
            case 1:
                // Selector 1 clears reconnectTimeout before checking state, so the manager drops
                // its reference to this task even when no call is ended.
                callManager.reconnectTimeout = null;
                CallState callState = callManager.state;
                if (callState == CallState.ACTIVE || callState == CallState.CONNECTING) {
                    Log.i("fnmsg-call", "far end gone, ending the call");
                    callManager.endCall("timeout", true);
                    return;
                }
                return;
            case 2:
                callManager.sendGatheredSdp();
                return;
            case 3:
                // Selector 3 guards DIALLING the same way selector 0 guards CONNECTING.
                if (callManager.state == CallState.DIALLING) {
                    callManager.endCall("timeout", true);
                    return;
                }
                return;
            case 4:
                try {
                    // Selectors 4, 5 and 10 run identical code: invoke pendingTask if one is set
                    // and turn any Throwable into a failure value that is then dropped.
                    kotlin.jvm.functions.Function0 pendingAction = callManager.pendingTask;
                    if (pendingAction != null) {
                        pendingAction.invoke();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return;
                }
            case 5:
                try {
                    kotlin.jvm.functions.Function0 pendingAction2 = callManager.pendingTask;
                    if (pendingAction2 != null) {
                        pendingAction2.invoke();
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                    return;
                }
            case 6:
                // Selector 6 passes false as the second argument, while the other timeouts pass
                // true; per the log text, releasing an unanswered ring keeps the next incoming
                // call from being refused.
                if (callManager.state == CallState.RINGING) {
                    Log.i("fnmsg-call", "ring expired with no answer, releasing so the next call is not refused");
                    callManager.endCall("timeout", false);
                    return;
                }
                return;
            case 7:
                callManager.clearHandoff();
                return;
            case 8:
                try {
                    // Selector 8 sends null to the fallback sink only when one is set, and errors
                    // are swallowed the same way.
                    CallEventSink callEventSink = callManager.fallbackSink;
                    if (callEventSink != null) {
                        callEventSink.send(null);
                        return;
                    }
                    return;
                } catch (Throwable th3) {
                    ResultKt.createFailure(th3);
                    return;
                }
            case 9:
                try {
                    // Selector 9 makes the same call as selector 2, but catches any Throwable,
                    // while selector 2 lets it reach the caller of run().
                    callManager.sendGatheredSdp();
                    return;
                } catch (Throwable th4) {
                    ResultKt.createFailure(th4);
                    return;
                }
            case 10:
                try {
                    kotlin.jvm.functions.Function0 pendingAction3 = callManager.pendingTask;
                    if (pendingAction3 != null) {
                        pendingAction3.invoke();
                        return;
                    }
                    return;
                } catch (Throwable th5) {
                    ResultKt.createFailure(th5);
                    return;
                }
            // Any other selector ends the call with a null reason, again catching errors.
            default:
                int i2 = MessengerService.NO_CALL_MEDIA;
                try {
                    callManager.endCall((String) null, true);
                    return;
                } catch (Throwable th6) {
                    ResultKt.createFailure(th6);
                    return;
                }
        }
    }
}
