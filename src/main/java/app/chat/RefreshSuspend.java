/*
 * Calls getTurnCredentials on the captured ChatSession. invoke makes a fresh instance through
 * create, which does not keep its scope argument, and runs that instance with Unit as the resume
 * value.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that fetches the TURN credentials from the chat service. */
public final class RefreshSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession service;

    public RefreshSuspend(ChatSession service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        return ((RefreshSuspend) create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshSuspend(service, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Any exception from getTurnCredentials propagates to the caller. Unlike
        // ActiveSessionLookup, nothing here turns a failure into null.
        return service.getTurnCredentials();
    }
}
