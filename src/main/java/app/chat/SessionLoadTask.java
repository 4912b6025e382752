package app.chat;

/**
 * Runs blockedIds.load() once. The value, or Z1.k_2.r of a thrown error, is returned inside a
 * Z1.j_2, so m does not throw from load.
 */
public final class SessionLoadTask extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession sc;

    public SessionLoadTask(ChatSession chatSession, d2.c_2 continuation) {
        super(2, continuation);
        this.sc = chatSession;
    }

    @Override
    public final Object g(Object scopeArg, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scopeArg;
        return ((SessionLoadTask) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scopeArg) {
        SessionLoadTask sessionLoadTask = new SessionLoadTask(this.sc, continuation);
        sessionLoadTask.scope = scopeArg;
        return sessionLoadTask;
    }

    @Override
    public final Object m(Object state) {
        Object result;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(state);
        ChatSession chatSession = this.sc;
        try {
            result = chatSession.blockedIds.load();
        } catch (Throwable error) {
            result = Z1.k_2.r(error);
        }
        return new Z1.j_2(result);
    }
}
