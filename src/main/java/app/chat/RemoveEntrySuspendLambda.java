package app.chat;

/**
 * Removes entry $fileId under key for store.selfId. Success yields Z1.o_2.a and any Throwable goes
 * through Z1.k_2.r; both are wrapped in Z1.j_2.
 */
public final class RemoveEntrySuspendLambda extends f2.i_2 implements m2.e_2 {
    public final int $fileId;
    public final ChatSession store;
    public final String key;
    public Object scope;

    public RemoveEntrySuspendLambda(ChatSession chatSession, String str, int i, d2.c_2 continuation) {
        this.store = chatSession;
        this.key = str;
        this.$fileId = i;
        super(2, continuation);
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 d = (w2.t_2) o1;
        return ((RemoveEntrySuspendLambda) k((d2.c_2) o2, d)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        String key = this.key;
        int fileId = this.$fileId;
        RemoveEntrySuspendLambda lambda = new RemoveEntrySuspendLambda(this.store, key, fileId, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object m(Object o1) {
        w2.t_2 d = (w2.t_2) this.scope;
        Z1.k_2.R(o1);
        ChatSession store = this.store;
        String key = this.key;
        int i = this.$fileId;
        Object x;
        try {
            // selfId is read from store when the body runs, not when this object is built.
            store.messageSender.removeEntry(store.selfId, key, i);
            x = Z1.o_2.a;
        } catch (Throwable t) {
            x = Z1.k_2.r(t);
        }
        return new Z1.j_2(x);
    }
}
