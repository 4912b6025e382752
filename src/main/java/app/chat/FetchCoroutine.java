package app.chat;

import app.messaging.BundleCache;

public final class FetchCoroutine extends f2.i_2 implements m2.e_2 {

    public final BundleCache repository;

    public FetchCoroutine(BundleCache bundleCache, d2.c_2 continuation) {
        super(2, continuation);
        this.repository = bundleCache;
    }

    @Override
    public final Object g(Object first, Object second) {
        w2.t_2 scope = (w2.t_2) first;
        return ((FetchCoroutine) k((d2.c_2) second, scope))
                .m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new FetchCoroutine(this.repository, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        return this.repository.shouldFetch();
    }
}
