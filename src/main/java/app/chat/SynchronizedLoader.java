package app.chat;

import java.io.IOException;

import app.messaging.BundleCache;
import app.messaging.CacheStatus;
import app.messaging.Snapshot;

public final class SynchronizedLoader extends f2.i_2 implements m2.e_2 {
    public final app.messaging.BundleCache cell;

    public SynchronizedLoader(app.messaging.BundleCache cell, d2.c_2 completion) {
        super(2, completion);
        this.cell = cell;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 coroutineScope = (w2.t_2)p1;
        return ((SynchronizedLoader)k((d2.c_2)p2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        return new SynchronizedLoader(cell, continuation);
    }

    @Override
    public final Object m(Object object) {
        Z1.k_2.R(object);
        app.messaging.BundleCache bundleCache = this.cell;
        // The whole check, fetch and apply sequence holds the cache's lock, so no two loads apply
        // responses to it at once.
        synchronized (bundleCache) {
            // A version change always wins. It is checked before the request, after a failed
            // request and before applying a response, and each time the cache is reset instead.
            if (bundleCache.isVersionChanged()) {
                return bundleCache.reset();
            }
            if (!bundleCache.shouldFetch()) {
                return bundleCache.snapshot();
            }
            F2.C_2 response;
            try {
                // the request call declares no checked exceptions; this keeps the IOException handler legal
                if (false) {
                    throw (IOException) null;
                }
                F2.w_2 client = bundleCache.client;
                F2.z_2 request = bundleCache.buildRequest();
                response = new J2.i_2(client, request).c();
            }
            catch (IOException e) {
                if (bundleCache.isVersionChanged()) {
                    return bundleCache.reset();
                }
                // On I/O failure the failure time and UNREACHABLE status are saved, and the
                // existing snapshot is returned instead of an error.
                bundleCache.failedAt = ((Number) bundleCache.clock.a()).longValue();
                bundleCache.status = CacheStatus.UNREACHABLE;
                bundleCache.saveMeta();
                return bundleCache.snapshot();
            }
            boolean changed;
            Snapshot resetSnapshot = null;
            try {
                changed = bundleCache.isVersionChanged();
                if (changed) {
                    resetSnapshot = bundleCache.reset();
                } else {
                    bundleCache.applyResponse(response);
                }
            }
            catch (Throwable throwable2) {
                // The response goes to a2.o_2.k on both the failing and the normal path, with the
                // Throwable when there is one.
                try {
                    throw throwable2;
                }
                finally {
                    a2.o_2.k(response, throwable2);
                }
            }
            a2.o_2.k(response, null);
            if (changed) {
                return resetSnapshot;
            }
            return bundleCache.snapshot();
        }
    }
}
