package app.chat;

import app.files.VaultStore;

public final class SignInSuspend extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final VaultStore api;
    public final FilesState request;

    public SignInSuspend(VaultStore api, FilesState request, d2.c_2 continuation) {
        super(2, continuation);
        this.api = api;
        this.request = request;
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 coroutineScope = (w2.t_2) o1;
        return ((SignInSuspend) k((d2.c_2) o2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        SignInSuspend co = new SignInSuspend(api, request, continuation);
        co.scope = scope;
        return co;
    }

    /** Lists the children of the current folder; a failure yields the empty fallback instead. */
    @Override
    public final Object m(Object o1) {
        w2.t_2 scope = (w2.t_2) this.scope;
        Z1.k_2.R(o1);
        VaultStore api = this.api;
        FilesState request = this.request;
        Object outcome;
        try {
            // The folder id is read when the body runs, not when it is constructed.
            outcome = api.listChildren(request.getCurrentId());
        } catch (Throwable err) {
            outcome = Z1.k_2.r(err);
        }
        a2.x_2 fallback = a2.x_2.d;
        // Unlike the other bodies here, the result is not wrapped in Z1.j_2. An outcome of type
        // Z1.i_2 becomes a2.x_2.d, and any other outcome is returned exactly as listChildren gave
        // it.
        return outcome instanceof Z1.i_2 ? fallback : outcome;
    }
}
