package app.chat;

/**
 * Moves the string held in sourceState into textState, clears clearedState, sets flagState and
 * calls rosterState.g(null).
 */
public final class ClearDraftCoroutine extends f2.i_2 implements m2.e_2 {

    public final MessengerViewModel viewModel;

    public final U.Y_2 sourceState;

    public final U.Y_2 clearedState;

    public final U.Y_2 textState;
    public final U.Y_2 flagState;

    public ClearDraftCoroutine(MessengerViewModel messengerViewModel, U.Y_2 mutableState, U.Y_2 mutableState2, U.Y_2 mutableState3, U.Y_2 mutableState4, d2.c_2 continuation) {
        super(2, continuation);
        this.viewModel = messengerViewModel;
        this.sourceState = mutableState;
        this.clearedState = mutableState2;
        this.textState = mutableState3;
        this.flagState = mutableState4;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        // Builds a fresh instance through k and runs m once; the body has no suspension points.
        ClearDraftCoroutine coroutine = (ClearDraftCoroutine) k((d2.c_2) obj2, coroutineScope);
        Z1.o_2 unit = Z1.o_2.a;
        coroutine.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new ClearDraftCoroutine(this.viewModel, this.sourceState, this.clearedState, this.textState, this.flagState, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        String str = (String) this.sourceState.getValue();
        Z1.o_2 unit = Z1.o_2.a;
        // With no source string nothing changes, and rosterState is left untouched.
        if (str == null) {
            return unit;
        }
        this.clearedState.setValue(null);
        this.textState.setValue(str);
        this.flagState.setValue(Boolean.TRUE);
        this.viewModel.rosterState.g(null);
        return unit;
    }
}
