package app.chat;

import app.model.CallSignal;

/**
 * Posted to the main handler once an answer is created. It dispatches an ItemLoadedEvent for this
 * call, with the trailing argument fixed at 0.
 */
public final class DispatchRunnable implements Runnable {
    public final CallManager this$0;
    public final long $callId;
    public final CallSignal $listener;

    public DispatchRunnable(CallManager callManager, long j, CallSignal callSignal) {
        this.this$0 = callManager;
        this.$callId = j;
        this.$listener = callSignal;
    }

    @Override
    public final void run() {
        CallManager callManager = this.this$0;
        CallManager.dispatchEvent(callManager, new ItemLoadedEvent(callManager, this.$callId, this.$listener, 0));
    }
}
