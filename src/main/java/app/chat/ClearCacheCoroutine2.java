package app.chat;

public final class ClearCacheCoroutine2 extends f2.i_2 implements m2.e_2 {

    public Object receiver;

    public final MessengerViewModel owner;

    public ClearCacheCoroutine2(MessengerViewModel owner, d2.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object g(Object first, Object second) {
        w2.t_2 scope = (w2.t_2) first;
        return ((ClearCacheCoroutine2) k((d2.c_2) second, scope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ClearCacheCoroutine2 coroutine = new ClearCacheCoroutine2(this.owner, continuation);
        coroutine.receiver = obj;
        return coroutine;
    }

    @Override
    public final Object m(Object obj) {
        androidx.lifecycle.a_2 viewModel = this.owner;
        w2.t_2 scope = (w2.t_2) this.receiver;
        Z1.k_2.R(obj);
        // A failing cache clear is caught and dropped, so the daily reset still runs.
        try {
            ActionButton.clearCache(viewModel.e());
        } catch (Throwable error) {
            Z1.k_2.r(error);
        }

        Object outcome;
        try {
            DailyReset.resetToday(viewModel.e());
            outcome = Z1.o_2.a;
        } catch (Throwable error) {
            outcome = Z1.k_2.r(error);
        }

        // The outcome is wrapped in Z1.j_2 either way: unit on success, or Z1.k_2.r(error) when
        // the reset throws.
        return new Z1.j_2(outcome);
    }
}
