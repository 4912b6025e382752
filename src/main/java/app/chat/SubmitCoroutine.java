package app.chat;

import org.json.JSONObject;

/** Feeds a parked call signal to the CallManager. */
public final class SubmitCoroutine extends f2.i_2 implements m2.e_2 {

    public final MessengerViewModel thread;

    public final ParkedState payload;

    public SubmitCoroutine(MessengerViewModel viewModel, ParkedState payload,
                           d2.c_2 continuation) {
        super(2, continuation);
        this.thread = viewModel;
        this.payload = payload;
    }

    @Override
    public final Object g(Object first, Object second) {
        w2.t_2 scope = (w2.t_2) first;
        SubmitCoroutine coroutine = (SubmitCoroutine) k((d2.c_2) second, scope);
        Z1.o_2 unit = Z1.o_2.a;
        coroutine.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new SubmitCoroutine(this.thread, this.payload, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        CallManager callManager = this.thread.getOrCreateCallManager();
        // Turn credentials stay null when the view model has no account.
        JSONObject  turnVal = null;
        ChatSession sessionVal = this.thread.account;
        if (sessionVal != null) {
            turnVal = sessionVal.getTurnCredentials();
        }

        ParkedState parked = this.payload;
        // This only hands the parked signal to the CallManager; the call is not accepted here.
        callManager.onCallSignal(parked.fromUser, parked.signal, turnVal, parked.parkedAt);
        return Z1.o_2.a;
    }
}
