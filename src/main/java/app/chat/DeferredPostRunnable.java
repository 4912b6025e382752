/*
 * A Runnable that, when run, passes its stored call manager, id, text and flag on to
 * CallManager.startGathering, wrapped in a kind 0 CallSignalAction.
 */
package app.chat;

public final class DeferredPostRunnable implements Runnable {

    public final CallManager handler;
    public final long id;
    public final String text;
    public final boolean flag;

    public DeferredPostRunnable(CallManager callManager, long id, String text, boolean flag) {
        this.handler = callManager;
        this.id = id;
        this.text = text;
        this.flag = flag;
    }

    @Override
    public final void run() {
        CallManager.startGathering(this.handler, new CallSignalAction(this.handler, this.id, this.text, this.flag, 0));
    }
}
