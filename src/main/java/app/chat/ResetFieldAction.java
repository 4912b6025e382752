package app.chat;

import java.util.List;

import app.model.CallState;

public final class ResetFieldAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final CallState value;  // CallState
    public final U.Y_2 state;
    public final U.Y_2 loading;

    public ResetFieldAction(CallState value, U.Y_2 state, U.Y_2 loading, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
        this.loading = loading;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        U.Y_2 loading = this.loading;
        CallState value = this.value;
        U.Y_2 state = this.state;
        switch (kind) {
            case 0:
                {
                    List entries = CallPanels.entries;
                    state.setValue(value);
                    CallPanels.setFlagValue(loading, false);
                    return unit;
                }
            default:
                {
                    List entries = CallPanels.entries;
                    state.setValue(value);
                    CallPanels.setFlagValue(loading, false);
                    return unit;
                }
        }
    }
}
