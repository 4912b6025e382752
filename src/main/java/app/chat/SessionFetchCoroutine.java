/*
 * Coroutine body that returns the TURN credentials of the view model's current account, or null
 * when no account is set. It reads owner.account when the body runs, not when the coroutine is
 * created.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SessionFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessengerViewModel owner;

    public SessionFetchCoroutine(MessengerViewModel messengerViewModel, Continuation completion) {
        super(2, completion);
        owner = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionFetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SessionFetchCoroutine(owner, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChatSession accountSession = owner.account;
        if (accountSession != null) {
            // Errors from getTurnCredentials are not caught here and fail the coroutine.
            return accountSession.getTurnCredentials();
        }
        return null;
    }
}
