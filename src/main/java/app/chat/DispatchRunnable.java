package app.chat;

import app.model.CallSignal;

/**
 * Posted to the main handler once an answer is created. It starts ICE gathering with the kind-0
 * ChatActionTask as the send callback, which sends the gathered answer SDP to this peer.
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
        CallManager.startGathering(callManager, new ChatActionTask(callManager, this.$callId, this.$listener, 0));
    }
}
