package app.chat;

import app.messaging.KeyFilter;

import androidx.lifecycle.S_2;

public final class ActionDispatcher implements m2.a_2 {
    public final int kind;
    public final ChatViewModel manager;

    public ActionDispatcher(ChatViewModel manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object a() {
        // Kinds 1 and 2 reduce the same KeyFilter(25). Kind 3 and any other value reduce
        // ClearEvent(8). Only kind 0 launches work, a SessionCloser built with false.
        switch (kind) {
            case 0:
                w2.t_2 scope = S_2.h(manager);
                w2.v_2.q(scope, null, null,
                        new SessionCloser(manager, false, null), 3);
                return Z1.o_2.a;
            case 1:
                manager.reduceState(new KeyFilter(25));
                return Z1.o_2.a;
            case 2:
                manager.reduceState(new KeyFilter(25));
                return Z1.o_2.a;
            case 3:
                manager.reduceState(new ClearEvent(8));
                return Z1.o_2.a;
            default:
                manager.reduceState(new ClearEvent(8));
                return Z1.o_2.a;
        }
    }
}
