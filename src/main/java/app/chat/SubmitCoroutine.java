/*
 * Suspend lambda that gets or creates the view model's CallManager and replays the parked signal
 * into it, with TURN credentials from the signed-in account if there is one. Unlike
 * SubmitAndCommitCoroutine, it stops there and does not accept the call.
 */
package app.chat;

import org.json.JSONObject;

/** Feeds a parked call signal to the CallManager. */
public final class SubmitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MessengerViewModel thread;

    public final ParkedState payload;

    public SubmitCoroutine(MessengerViewModel viewModel, ParkedState payload,
                           kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.thread = viewModel;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) first;
        SubmitCoroutine coroutine = (SubmitCoroutine) create(scope, (kotlin.coroutines.Continuation) second);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is discarded, and Unit is returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SubmitCoroutine(this.thread, this.payload, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        CallManager callManager = this.thread.getOrCreateCallManager();
        JSONObject  turnVal = null;
        ChatSession sessionVal = this.thread.account;
        // With no account, turnVal stays null and onCallSignal receives null credentials.
        if (sessionVal != null) {
            turnVal = sessionVal.getTurnCredentials();
        }

        ParkedState parked = this.payload;
        // Sender, signal and arrival time all come from the parked state captured at construction.
        callManager.onCallSignal(parked.fromUser, parked.signal, turnVal, parked.at);
        return kotlin.Unit.INSTANCE;
    }
}
