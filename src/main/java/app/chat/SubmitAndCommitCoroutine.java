/*
 * Suspend lambda that gets or creates the view model's CallManager and fetches TURN credentials
 * from the signed-in account, if there is one. It then replays the parked call signal into the
 * manager and accepts the call with the same credentials. invoke creates a fresh instance bound to
 * the continuation and runs it immediately.
 */
package app.chat;

import org.json.JSONObject;

/** Feeds a parked call signal to the CallManager and then accepts the call. */
public final class SubmitAndCommitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MessengerViewModel thread;

    public final ParkedState payload;

    public SubmitAndCommitCoroutine(MessengerViewModel viewModel, ParkedState payload,
                                    kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.thread = viewModel;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) first;
        SubmitAndCommitCoroutine coroutine = (SubmitAndCommitCoroutine) create(scope, (kotlin.coroutines.Continuation) second);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is discarded, and invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SubmitAndCommitCoroutine(this.thread, this.payload, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        CallManager callManager = this.thread.getOrCreateCallManager();
        ChatSession sessionVal = this.thread.account;
        // Without an account, null credentials go to both calls below.
        JSONObject  turnVal = sessionVal != null ? sessionVal.getTurnCredentials() : null;
        ParkedState parked = this.payload;
        // The parked signal is delivered before acceptCall, so the manager holds the incoming
        // call's data when it is asked to accept.
        callManager.onCallSignal(parked.fromUser, parked.signal, turnVal, parked.at);
        callManager.acceptCall(turnVal);
        return kotlin.Unit.INSTANCE;
    }
}
