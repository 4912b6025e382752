package app.chat;

public final class FlushState extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession session;

    public FlushState(ChatSession session, d2.c_2 continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((FlushState) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        FlushState flush = new FlushState(session, continuation);
        // The scope is stored on the new instance so that m can read it.
        flush.scope = scope;
        return flush;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(result);
        ChatSession session = this.session;
        Object outcome;
        try {
            // The device fetch result is the outcome; any throwable is caught and wrapped the same
            // way rather than thrown to the caller.
            outcome = session.fetchDevices();
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}
