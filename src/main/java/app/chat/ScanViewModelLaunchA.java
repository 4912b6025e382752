package app.chat;

/**
 * Coroutine body that hands a new ListLoader to w2.v_2.q on the view model. m returns unit right
 * after that call.
 */
public final class ScanViewModelLaunchA extends f2.i_2 implements m2.e_2 {
    public final MessengerViewModel viewModel;

    public ScanViewModelLaunchA(MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        this.viewModel = messengerViewModel;
        super(2, continuation);
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 scope = (w2.t_2) o1;
        ScanViewModelLaunchA scanViewModelLaunchA = (ScanViewModelLaunchA) k((d2.c_2) o2, scope);
        Z1.o_2 unit = Z1.o_2.a;
        // m's return value is dropped; g always returns unit.
        scanViewModelLaunchA.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object o1) {
        return new ScanViewModelLaunchA(this.viewModel, continuation);
    }

    @Override
    public final Object m(Object o1) {
        Z1.k_2.R(o1);
        MessengerViewModel messengerViewModel = this.viewModel;
        w2.v_2.q(androidx.lifecycle.S_2.h(messengerViewModel), null, null, new ListLoader(messengerViewModel, null), 3);
        return Z1.o_2.a;
    }
}
