/*
 * Runs the session's group refresh as a suspend lambda over a coroutine scope and returns its
 * outcome boxed as a Kotlin result. invoke asks create for a fresh instance, which keeps the scope
 * in input and the same session reference, and then runs that instance's body once.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshGroupsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession repository;
    public RefreshGroupsCoroutine(ChatSession repository, Continuation c) {
        // Arity 2 matches invoke's scope and continuation.
        super(2, c);
        this.repository = repository;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((RefreshGroupsCoroutine) create(scope, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RefreshGroupsCoroutine cont = new RefreshGroupsCoroutine(repository, continuation);
        cont.input = value;
        return cont;
    }
    public Object input;
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineScope scope = (CoroutineScope) input;
        // A failure handed in on resumption is rethrown before the refresh starts.
        ResultKt.throwOnFailure($result);
        ChatSession repository = this.repository;
        Object o;
        try {
            // Any Throwable thrown here becomes a failure value instead of propagating.
            o = repository.refreshGroups();
        } catch (Throwable th) {
            o = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(o);
    }
}
