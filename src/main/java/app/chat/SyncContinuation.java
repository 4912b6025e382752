package app.chat;

/**
 * Coroutine body that calls {@link MessengerViewModel#refresh()}.
 */
public final class SyncContinuation extends f2.i_2 implements m2.e_2 {
    public final MessengerViewModel chat;

    public SyncContinuation(MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.chat = messengerViewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        Z1.o_2 unit = Z1.o_2.a;
        ((SyncContinuation) k((d2.c_2) obj2, (w2.t_2) obj)).m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new SyncContinuation(this.chat, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        this.chat.refresh();
        return Z1.o_2.a;
    }
}
