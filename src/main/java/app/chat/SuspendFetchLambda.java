/*
 * Coroutine body that asks the session's message sender for its features and returns them, or null
 * if the call throws. invoke builds a fresh copy through create, bound to the given scope, and
 * runs it straight away, so one instance can be launched many times.
 */
package app.chat;

import app.messaging.AccountSession;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession session;

    public SuspendFetchLambda(ChatSession session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SuspendFetchLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Each launch gets its own instance carrying only the session, so no per-run state is
        // shared.
        SuspendFetchLambda suspendFetchLambda = new SuspendFetchLambda(this.session, continuation);
        suspendFetchLambda.scope = receiver;
        return suspendFetchLambda;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        Object fetchState;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if the coroutine was resumed with a failure, before the fetch starts.
        ResultKt.throwOnFailure(result);
        try {
            // The relay's feature flags (RelayFeatures), read once per session.
            fetchState = AccountSession.getFeatures(this.session.messageSender);
        } catch (Throwable th) {
            // Catching Throwable also catches Errors, which end up as the same null result.
            fetchState = ResultKt.createFailure(th);
        }
        // A throwable would become null; getFeatures catches its own (a relay that does not answer
        // gives RelayFeatures.NONE), so the flags come back.
        if (fetchState instanceof Result.Failure) {
            return null;
        }
        return fetchState;
    }
}
