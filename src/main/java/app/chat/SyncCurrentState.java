package app.chat;

import app.concurrent.CoroutineScope;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.messaging.BundleCache;
import app.messaging.Snapshot;
import app.suspend.SuspendLambda;

/**
 * Coroutine body that loads the cache's metadata and returns its snapshot.
 */
public final class SyncCurrentState extends SuspendLambda implements Function2 {
    public final BundleCache holder;

    public SyncCurrentState(BundleCache bundleCache, Continuation continuation) {
        super(2, continuation);
        this.holder = bundleCache;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SyncCurrentState) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SyncCurrentState(this.holder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Snapshot snapshot;
        ResultKt.throwOnFailure(obj);
        BundleCache bundleCache = this.holder;
        // Both calls hold the cache's monitor. No other block synchronized on the same cache can
        // run between the load and the snapshot.
        synchronized (bundleCache) {
            bundleCache.loadMeta();
            snapshot = bundleCache.snapshot();
        }
        return snapshot;
    }
}
