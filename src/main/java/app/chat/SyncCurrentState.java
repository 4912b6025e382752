/*
 * Coroutine body that loads the BundleCache metadata and then takes a snapshot, both while holding
 * the cache's monitor, and returns that Snapshot.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.messaging.BundleCache;
import app.messaging.Snapshot;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SyncCurrentState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BundleCache holder;

    public SyncCurrentState(BundleCache bundleCache, Continuation continuation) {
        super(2, continuation);
        this.holder = bundleCache;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SyncCurrentState) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncCurrentState(this.holder, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Snapshot snapshot;
        ResultKt.throwOnFailure(obj);
        BundleCache bundleCache = this.holder;
        // Holding the cache's lock across both calls means other code synchronized on the same
        // cache cannot change it between loadMeta and snapshot. Exceptions from either call
        // propagate out of the coroutine.
        synchronized (bundleCache) {
            bundleCache.loadMeta();
            snapshot = bundleCache.snapshot();
        }
        return snapshot;
    }
}
