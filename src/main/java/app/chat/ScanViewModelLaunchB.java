package app.chat;

/**
 * Same body as ScanViewModelLaunchA: hands a new ListLoader to w2.v_2.q on the view model, then m
 * returns unit.
 */
public final class ScanViewModelLaunchB extends f2.i_2 implements m2.e_2 {
    public final MessengerViewModel viewModel;

    public ScanViewModelLaunchB(MessengerViewModel messengerViewModel, d2.c_2 continuation) {
        this.viewModel = messengerViewModel;
        super(2, continuation);
    }

    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 scope = (w2.t_2) p1;
        ScanViewModelLaunchB launch = (ScanViewModelLaunchB) k((d2.c_2) p2, scope);
        Z1.o_2 unit = Z1.o_2.a;
        // m's return value is dropped; g always returns unit.
        launch.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 completion, Object obj) {
        return new ScanViewModelLaunchB(this.viewModel, completion);
    }

    @Override
    public final Object m(Object p1) {
        Z1.k_2.R(p1);
        MessengerViewModel vm = this.viewModel;
        w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new ListLoader(vm, null), 3);
        return Z1.o_2.a;
    }
}
