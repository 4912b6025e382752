/*
 * No-argument callback that writes a fixed CallState into a shared state and then clears a loading
 * flag. Both kind branches do the same thing, and in both the new value is set before loading
 * turns false.
 */
package app.chat;

import java.util.List;

import app.model.CallState;
import androidx.compose.runtime.MutableState;

public final class ResetFieldAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    /**
     * The value is captured when the callback is built, and every call writes this same value.
     */
    public final CallState value;  // CallState
    public final MutableState state;
    public final MutableState loading;

    public ResetFieldAction(CallState value, MutableState state, MutableState loading, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
        this.loading = loading;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState loading = this.loading;
        CallState value = this.value;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                {
                    state.setValue(value);
                    CallPanels.setFlagValue(loading, false);
                    return unit;
                }
            default:
                {
                    state.setValue(value);
                    CallPanels.setFlagValue(loading, false);
                    return unit;
                }
        }
    }
}
