package app.chat;

import app.model.CallSignal;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Runnable that starts gathering on the call manager with the captured arguments. */
public final class StartTask implements Runnable {
    public final CallManager callManager;
    public final HandoffOffer client;
    public final String value;
    public final HandoffOfferObserver observer;
    public StartTask(CallManager store, HandoffOffer client, String value, HandoffOfferObserver observer) {
        this.callManager = store; this.client = client; this.value = value; this.observer = observer;
    }
    @Override
    public final void run() {
        CallManager store = this.callManager;
        String value = this.value;
        HandoffOffer client = this.client;
        // Fields are copied into locals and bundled into the send callback, which startGathering
        // receives along with the same call manager. The observer is not used by the callback.
        Function1 send = obj -> {
            String full = (String) obj;
            Intrinsics.checkNotNullParameter(full, "full");
            // The offer to the peer goes out before the local handoff notice, so a failure
            // delivering the notice cannot stop the offer.
            store.signaler.invoke(client.peerId, new CallSignal("call-offer", value, full, null, client.video, null, null, true, 104));
            // Any error from the local sink is caught here, so it never reaches the caller.
            try {
                CallEventSink signalSink = store.signalSink;
                if (signalSink != null) {
                    signalSink.h(new CallSignal("call-handoff-taken", value, null, null, false, null, null, false, 252));
                }
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            return Unit.INSTANCE;
        };
        CallManager.startGathering(store, send);
    }
}
