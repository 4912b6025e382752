package app.chat;

public final class ClearCoroutine extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final ChatSession session;
    public final String deviceId;

    public ClearCoroutine(ChatSession histroryLoad, String str, d2.c_2 continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.deviceId = str;
    }

    /**
     * Runs a fresh copy bound to the given scope. deviceId is shared with this instance.
     */
    @Override

    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        ClearCoroutine clear = (ClearCoroutine) k((d2.c_2) obj2, coroutineScope);
        Object unit = Z1.o_2.a;
        return clear.m(unit);
    }

    @Override

    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ClearCoroutine clear = new ClearCoroutine(session, deviceId, continuation);
        clear.scope = obj;

        return clear;
    }

    @Override

    public final Object m(Object obj) {
        Object outcome;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);

        ChatSession histroryLoad = this.session;
        String str = this.deviceId;
        // The return value of removeDevice is not used, so success is reported as unit. A throw is
        // caught and returned inside the same Z1.j_2.
        try {
            histroryLoad.removeDevice(str);

            outcome = Z1.o_2.a;
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}
