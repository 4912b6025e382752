package app.chat;

public final class FetchCoroutine2 extends f2.i_2 implements m2.e_2 {
    public final ChatSession repository;
    public FetchCoroutine2(ChatSession repository, d2.c_2 c) {
        super(2, c);
        this.repository = repository;
    }
    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 scope = (w2.t_2) p1;
        return ((FetchCoroutine2) k((d2.c_2) p2, scope))
                .m(Z1.o_2.a);
    }
    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        FetchCoroutine2 cont = new FetchCoroutine2(repository, continuation);
        cont.input = value;
        return cont;
    }
    public Object input;
    @Override
    public final Object m(Object $result) {
        w2.t_2 scope = (w2.t_2) input;
        Z1.k_2.R($result);
        ChatSession repository = this.repository;
        Object o;
        try {
            o = repository.listAllGroups();
        } catch (Throwable th) {
            o = Z1.k_2.r(th);
        }
        return new Z1.j_2(o);
    }
}
