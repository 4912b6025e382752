package app.chat;

import app.messaging.TrustLogVerifier;

/**
 * Refreshes one contact, then returns its safety code paired with its PQ key flag.
 */
public final class FetchResultSuspendLambda extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final TrustLogVerifier source;
    public final long id;
    public final ChatSession store;

    public FetchResultSuspendLambda(TrustLogVerifier trustLogVerifier, long id, ChatSession store, d2.c_2 continuation) {
        this.source = trustLogVerifier;
        this.id = id;
        this.store = store;
        super(2, continuation);
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 d = (w2.t_2) o1;
        return ((FetchResultSuspendLambda) k((d2.c_2) o2, d)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        long id = this.id;
        ChatSession store = this.store;
        FetchResultSuspendLambda lambda = new FetchResultSuspendLambda(this.source, id, store, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object m(Object o1) {
        long id = this.id;
        w2.t_2 d = (w2.t_2) this.scope;
        Z1.k_2.R(o1);
        ChatSession store = this.store;
        // A failed refresh is ignored; the stored values are read either way
        try {
            store.messageSender.refreshContact(id);
        } catch (Throwable t) {
            Z1.k_2.r(t);
        }
        TrustLogVerifier source = this.source;
        // Both reads run after the refresh attempt, whether or not it threw.
        String safetyCode = source.safetyCode(id);
        Boolean hasPqKey = source.hasPqKey(id);
        return new Z1.g_2(safetyCode, hasPqKey);
    }
}
