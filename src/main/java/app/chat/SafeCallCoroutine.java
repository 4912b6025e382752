package app.chat;

public final class SafeCallCoroutine extends f2.i_2 implements m2.e_2 {

    public Object scope;
    public final ChatSession session;

    public SafeCallCoroutine(ChatSession chatSession, d2.c_2 continuation) {
        super(2, continuation);
        this.session = chatSession;
    }

    /**
     * Each start goes through k, which makes a fresh instance bound to the given scope. m then
     * runs on that copy, never on this one.
     */
    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        SafeCallCoroutine suCall = (SafeCallCoroutine) k((d2.c_2) obj2, coroutineScope);
        Object unit = Z1.o_2.a;
        return suCall.m(unit);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        SafeCallCoroutine suCall = new SafeCallCoroutine(session, continuation);
        suCall.scope = obj;

        return suCall;
    }

    @Override
    public final Object m(Object obj) {
        Object getSortedEntries;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);

        ChatSession repository = this.session;
        // A throw from getSortedEntries is caught here, so m always returns a Z1.j_2 that holds
        // either the entries or the caught failure.
        try {
            getSortedEntries = repository.getSortedEntries();
        } catch (Throwable th) {
            getSortedEntries = Z1.k_2.r(th);
        }
        return new Z1.j_2(getSortedEntries);
    }
}
