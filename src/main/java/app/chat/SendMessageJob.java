/*
 * Coroutine body that sends one call signal to a peer through the view model's account session. A
 * null account skips the send, and any thrown error is caught into a failure Result. When that
 * failure is an IdentityKeysChangedException, the call is ended and the view model state is
 * reduced with a ChatMapper for the peer. Other errors and successes leave the state alone.
 */
package app.chat;

import app.messaging.IdentityKeysChangedException;
import app.model.CallSignal;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class SendMessageJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    public final CallSignal source;
    public final long store;
    public final MessengerViewModel timestamp;

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        SendMessageJob job = (SendMessageJob) create((Object) coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped; callers of invoke always get Unit.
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
    public final Continuation create(Object scope, Continuation continuation) {
        SendMessageJob job = new SendMessageJob(this.timestamp, this.store, this.source, continuation);
        job.result = scope;
        return job;
    }

    @Override
    protected final Object invokeSuspend(Object value) {
        long peerId = this.store;
        MessengerViewModel messengerViewModel = this.timestamp;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        kotlin.ResultKt.throwOnFailure(value);
        CallSignal callSignal = this.source;
        Object outcome;
        try {
            ChatSession chatSession = messengerViewModel.account;
            // With no account the send is skipped and outcome stays null.
            outcome = chatSession != null ? chatSession.sendCallSignal(peerId, callSignal) : null;
        } catch (Throwable e) {
            outcome = kotlin.ResultKt.createFailure(e);
        }
        Throwable error = app.util.KotlinResults.exceptionOrNull(outcome);
        // Changed identity keys end the call and ask the user to review them.
        if (error != null && error instanceof IdentityKeysChangedException) {
            // A null callManager skips endCall, but the state is still reduced for the peer.
            CallManager callManager = messengerViewModel.callManager;
            if (callManager != null) {
                callManager.endCall(null, false);
            }
            messengerViewModel.reduceState(new ChatMapper(messengerViewModel, peerId));
        }
        return Unit.INSTANCE;
    }
}
