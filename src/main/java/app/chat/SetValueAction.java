/*
 * Writes the captured GameType into the captured MutableState when invoked; both branches make the
 * same write, so variant does not change the effect and repeated calls leave the same value.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tictactoe.GameType;

public final class SetValueAction implements Function0 {
    public final int variant;
    public final GameType value;
    public final MutableState state;

    public SetValueAction(GameType value, MutableState state, int variant) {
        this.variant = variant;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            }
            default: {
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
