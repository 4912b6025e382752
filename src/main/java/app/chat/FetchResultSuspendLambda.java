/*
 * Coroutine body that asks the chat session's message sender to refresh one contact, then reads
 * that contact's safety code and hasPqKey flag from the TrustLogVerifier and returns both as a
 * Pair. invoke builds a fresh instance through create, which copies the verifier, id and session
 * and records the scope, then runs invokeSuspend on it with unit. invokeSuspend makes no calls
 * that take a continuation, so the Pair it builds is returned directly.
 */
package app.chat;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.TrustLogVerifier;

public final class FetchResultSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on the instance that actually runs. An instance built straight from the
     * constructor keeps this null.
     */
    public Object scope;
    public final TrustLogVerifier source;
    public final long id;
    public final ChatSession store;

    public FetchResultSuspendLambda(TrustLogVerifier trustLogVerifier, long id, ChatSession store, Continuation continuation) {
        super(2, continuation);
        this.source = trustLogVerifier;
        this.id = id;
        this.store = store;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope d = (CoroutineScope) o1;
        return ((FetchResultSuspendLambda) create(d, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        long id = this.id;
        ChatSession store = this.store;
        FetchResultSuspendLambda lambda = new FetchResultSuspendLambda(this.source, id, store, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object o1) {
        long id = this.id;
        CoroutineScope d = (CoroutineScope) this.scope;
        // A failed resume value is rethrown here, before the refresh is attempted.
        ResultKt.throwOnFailure(o1);
        ChatSession store = this.store;
        // A failed refresh is ignored; the stored values are read either way
        try {
            store.messageSender.refreshContact(id);
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        TrustLogVerifier source = this.source;
        // Both reads use the same id that was passed to refreshContact. They run after the refresh
        // attempt has finished or thrown.
        String safetyCode = source.safetyCode(id);
        Boolean hasPqKey = source.hasPqKey(id);
        // The Pair holds the safety code first and the hasPqKey value second.
        return new Pair(safetyCode, hasPqKey);
    }
}
