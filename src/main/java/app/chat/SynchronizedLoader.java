/*
 * Coroutine body that returns a Snapshot of a BundleCache and fetches fresh data over HTTP when
 * the cache says a fetch is due. The whole body holds the cache's monitor, so loads of the same
 * cache run one at a time, including the blocking network call. The version is checked before the
 * fetch, after a network failure and after the response arrives, and a change at any of these
 * points returns the reset snapshot instead.
 */
package app.chat;

import java.io.IOException;

import app.messaging.BundleCache;
import app.messaging.CacheStatus;
import app.messaging.Snapshot;

public final class SynchronizedLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final app.messaging.BundleCache cell;

    public SynchronizedLoader(app.messaging.BundleCache cell, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.cell = cell;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)p1;
        return ((SynchronizedLoader)create(coroutineScope, (kotlin.coroutines.Continuation)p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SynchronizedLoader(cell, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        app.messaging.BundleCache bundleCache = this.cell;
        // The lock stays held across execute below, so other callers on this cache wait until the
        // network call returns.
        synchronized (bundleCache) {
            // This check comes first so that a changed version skips all network work.
            if (bundleCache.isVersionChanged()) {
                return bundleCache.reset();
            }
            // When no fetch is due, the current snapshot is returned unchanged.
            if (!bundleCache.shouldFetch()) {
                return bundleCache.snapshot();
            }
            okhttp3.Response response;
            try {
                okhttp3.OkHttpClient client = bundleCache.client;
                okhttp3.Request request = bundleCache.buildRequest();
                // execute blocks the calling thread until the response or an IOException arrives.
                response = client.newCall(request).execute();
            }
            catch (IOException e) {
                // After an IOException the version still wins. Otherwise the failure time from
                // clock and the UNREACHABLE status are saved before the old snapshot is returned.
                if (bundleCache.isVersionChanged()) {
                    return bundleCache.reset();
                }
                bundleCache.failedAt = ((Number) bundleCache.clock.invoke()).longValue();
                bundleCache.status = CacheStatus.UNREACHABLE;
                bundleCache.saveMeta();
                return bundleCache.snapshot();
            }
            boolean changed;
            // resetSnapshot stays null unless changed is true, and it is read only in that case.
            Snapshot resetSnapshot = null;
            try {
                // A third version check means a response is applied only if the version did not
                // change while the request was running. If it did change, the response is dropped
                // and the cache is reset.
                changed = bundleCache.isVersionChanged();
                if (changed) {
                    resetSnapshot = bundleCache.reset();
                } else {
                    bundleCache.applyResponse(response);
                }
            }
            catch (Throwable throwable2) {
                // The response goes to CloseableKt.closeFinally on both the failing and the normal path, with the
                // Throwable when there is one.
                try {
                    // applyResponse's IOException passes through unchanged, as in Kotlin.
                    throw sneakyThrow(throwable2);
                }
                finally {
                    kotlin.io.CloseableKt.closeFinally(response, throwable2);
                }
            }
            // On the normal path the response is closed with no cause before the result is chosen.
            kotlin.io.CloseableKt.closeFinally(response, null);
            if (changed) {
                return resetSnapshot;
            }
            return bundleCache.snapshot();
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op at run time, so any Throwable, checked or not,
        // leaves here unchanged.
        throw (T) thrown;
    }
}
