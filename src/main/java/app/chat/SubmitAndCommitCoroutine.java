package app.chat;

import org.json.JSONObject;

/** Feeds a parked call signal to the CallManager and then accepts the call. */
public final class SubmitAndCommitCoroutine extends f2.i_2 implements m2.e_2 {

    public final MessengerViewModel thread;

    public final ParkedState payload;

    public SubmitAndCommitCoroutine(MessengerViewModel viewModel, ParkedState payload,
                                    d2.c_2 continuation) {
        super(2, continuation);
        this.thread = viewModel;
        this.payload = payload;
    }

    @Override
    public final Object g(Object first, Object second) {
        w2.t_2 scope = (w2.t_2) first;
        SubmitAndCommitCoroutine coroutine = (SubmitAndCommitCoroutine) k((d2.c_2) second, scope);
        Z1.o_2 unit = Z1.o_2.a;
        coroutine.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new SubmitAndCommitCoroutine(this.thread, this.payload, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        CallManager callManager = this.thread.getOrCreateCallManager();
        ChatSession sessionVal = this.thread.account;
        // Turn credentials are read once and passed to both calls below. They are null when the
        // view model has no account.
        JSONObject  turnVal = sessionVal != null ? sessionVal.getTurnCredentials() : null;
        ParkedState parked = this.payload;
        // The parked signal is handed over before acceptCall runs.
        callManager.onCallSignal(parked.fromUser, parked.signal, turnVal, parked.parkedAt);
        callManager.acceptCall(turnVal);
        return Z1.o_2.a;
    }
}
