package app.chat;

import app.messaging.IdentityKeysChangedException;
import app.model.CallSignal;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;

/**
 * Sends a call signal to a peer. If the peer's identity keys changed, the call ends and a review
 * is requested.
 */
public final class SendMessageJob extends SuspendLambda implements Function2 {

    public Object result;
    public final CallSignal source;
    public final long store;
    public final MessengerViewModel timestamp;

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // The value from invokeSuspend is dropped and Unit is returned, so the caller never sees a
        // failure.
        SendMessageJob job = (SendMessageJob) k((Continuation) completion, (Object) coroutineScope);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    public SendMessageJob(MessengerViewModel messengerViewModel, long peerId, CallSignal callSignal, Continuation continuation) {
        super(2, continuation);
        this.timestamp = messengerViewModel;
        this.store = peerId;
        this.source = callSignal;
    }

    @Override
    public final Continuation k(Continuation continuation, Object scope) {
        SendMessageJob job = new SendMessageJob(this.timestamp, this.store, this.source, continuation);
        job.result = scope;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        long peerId = this.store;
        MessengerViewModel messengerViewModel = this.timestamp;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        Z1.k_2.R(value);
        CallSignal callSignal = this.source;
        Object outcome;
        try {
            ChatSession chatSession = messengerViewModel.account;
            // With no account the outcome is null, which is not an error, so nothing further
            // happens.
            outcome = chatSession != null ? chatSession.sendCallSignal(peerId, callSignal) : null;
        } catch (Throwable e) {
            outcome = Z1.k_2.r(e);
        }
        Throwable error = Result.a(outcome);
        // Changed identity keys end the call and ask the user to review them.
        if (error != null && error instanceof IdentityKeysChangedException) {
            CallManager callManager = messengerViewModel.callManager;
            if (callManager != null) {
                callManager.endCall(null, false);
            }
            // The review is requested even when there is no call manager to end a call.
            messengerViewModel.reduceState(new ChatMapper(messengerViewModel, peerId));
        }
        return Unit.INSTANCE;
    }
}
