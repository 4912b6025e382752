package app.chat;

import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.ResultKt;
import Z1.Unit;

/**
 * Reads TURN credentials from the owner's current account session.
 */
public final class SessionFetchCoroutine extends SuspendLambda implements Function2 {
    public final MessengerViewModel owner;

    public SessionFetchCoroutine(MessengerViewModel messengerViewModel, Continuation completion) {
        super(2, completion);
        owner = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionFetchCoroutine) k((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        // Each invocation gets a new instance, so runs never share state.
        return new SessionFetchCoroutine(owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChatSession accountSession = owner.account;
        // With no account the result is null, not an exception. Callers must allow for null.
        if (accountSession != null) {
            return accountSession.getTurnCredentials();
        }
        return null;
    }
}
