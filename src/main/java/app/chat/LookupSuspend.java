package app.chat;

public final class LookupSuspend extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession sessionRef;
    public final String key;

    public LookupSuspend(ChatSession sessionRef, String key, d2.c_2 continuation) {
        super(2, continuation);
        this.sessionRef = sessionRef;
        this.key = key;
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 coroutineScope = (w2.t_2) o1;
        return ((LookupSuspend) k((d2.c_2) o2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        LookupSuspend co = new LookupSuspend(sessionRef, key, continuation);
        co.scope = scope;
        return co;
    }

    @Override
    public final Object m(Object o1) {
        w2.t_2 scope = (w2.t_2) this.scope;
        Z1.k_2.R(o1);
        ChatSession sampSess = this.sessionRef;
        String text = this.key;
        Object outcome;
        try {
            // key goes to lookupUser unchanged. Whatever it returns, or any Throwable it raises,
            // is returned inside Z1.j_2 rather than thrown.
            outcome = sampSess.blockedIds.lookupUser(text);
        } catch (Throwable err) {
            outcome = Z1.k_2.r(err);
        }
        return new Z1.j_2(outcome);
    }
}
