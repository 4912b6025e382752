package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The (state, kind) actions the tree built under StateAction's name, which has no such
 * constructor: one lambda group that sets a screen state. Kind 3 (ButtonContent's new-call)
 * switches it on.
 */
public final class StateOnAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateOnAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
