package app.chat;

/** Runnable that starts gathering on the call manager with the captured arguments. */
public final class StartTask implements Runnable {
    public final CallManager callManager;
    public final ClientRef client;
    public final String value;
    public final HandoffOfferObserver observer;
    public StartTask(CallManager store, ClientRef client, String value, HandoffOfferObserver observer) {
        this.callManager = store; this.client = client; this.value = value; this.observer = observer;
    }
    @Override
    public final void run() {
        CallManager store = this.callManager;
        String value = this.value;
        HandoffOfferObserver observer = this.observer;
        ClientRef client = this.client;
        // Fields are copied into locals and bundled into a DispatchLambda, which startGathering
        // receives as the callback along with the same call manager.
        DispatchLambda dispatchLambda = new DispatchLambda(store, client, value, observer);
        CallManager.startGathering(store, dispatchLambda);
    }
}
