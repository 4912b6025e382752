/*
 * Looks up a relay descriptor for a stored relay URL inside a coroutine and returns what
 * RelayDirectory.fetchDescriptor returns. Unlike the other lambdas here it has no try block, so an
 * exception from the lookup leaves invokeSuspend instead of becoming a failure result.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.RelayDirectory;

public final class DraftDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String relayUrl;

    public DraftDeleter(String relayUrl, Continuation continuation) {
        super(2, continuation);
        this.relayUrl = relayUrl;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((DraftDeleter) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // The scope argument is not kept, and only the URL is carried into the new instance.
        return new DraftDeleter(relayUrl, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return RelayDirectory.fetchDescriptor(relayUrl);
    }
}
