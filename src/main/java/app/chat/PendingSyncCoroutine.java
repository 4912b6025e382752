package app.chat;

public final class PendingSyncCoroutine extends f2.i_2 implements m2.e_2 {
    public final ChatState session;
    public final ChatViewModel ui;

    public PendingSyncCoroutine(ChatState session, ChatViewModel ui, d2.c_2 create) {
        super(2, create);
        this.session = session;
        this.ui = ui;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 coroutineScope = (w2.t_2)p1;
        // Each run gets a fresh instance from k, which is then resumed once.
        PendingSyncCoroutine coroutine = (PendingSyncCoroutine)k((d2.c_2)p2, coroutineScope);
        Z1.o_2 unit = Z1.o_2.a;
        coroutine.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        return new PendingSyncCoroutine(session, ui, continuation);
    }

    @Override
    public final Object m(Object object) {
        Z1.k_2.R(object);
        // The view model is refreshed only when the session has an fnid; otherwise this finishes
        // with no effect.
        if (this.session.fnid != null) {
            this.ui.refreshSession();
        }
        return Z1.o_2.a;
    }
}
