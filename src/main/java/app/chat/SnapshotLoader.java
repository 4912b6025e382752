package app.chat;

/**
 * Coroutine that calls listAllGroups. Anything it throws is caught and returned inside Z1.j_2 as a
 * value, so the caller gets a failure instead of an exception.
 */
public final class SnapshotLoader extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession snapshotSource;

    public SnapshotLoader(ChatSession chatSession, d2.c_2 continuation) {
        super(2, continuation);
        this.snapshotSource = chatSession;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((SnapshotLoader) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        // Each run gets a fresh copy that carries the new continuation and the scope object.
        SnapshotLoader snapshotLoader = new SnapshotLoader(this.snapshotSource, continuation);
        snapshotLoader.scope = obj;
        return snapshotLoader;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        ChatSession chatSession = this.snapshotSource;
        try {
            obj = chatSession.listAllGroups();
        } catch (Throwable th) {
            obj = Z1.k_2.r(th);
        }
        return new Z1.j_2(obj);
    }
}
