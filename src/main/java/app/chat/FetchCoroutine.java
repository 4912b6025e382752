/*
 * Suspend lambda that asks its BundleCache whether a fetch is needed and returns that answer as
 * its result. invoke builds a fresh instance bound to the given continuation and runs it at once.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.BundleCache;

public final class FetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BundleCache repository;

    public FetchCoroutine(BundleCache bundleCache, Continuation continuation) {
        super(2, continuation);
        this.repository = bundleCache;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        CoroutineScope scope = (CoroutineScope) first;
        // invokeSuspend has no suspension point, so invoke returns the shouldFetch result
        // directly.
        return ((FetchCoroutine) create(scope, (Continuation) second))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchCoroutine(this.repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the cache is consulted.
        ResultKt.throwOnFailure(obj);
        return this.repository.shouldFetch();
    }
}
