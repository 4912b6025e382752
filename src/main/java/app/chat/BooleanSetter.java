/*
 * Writes a boolean into a MutableState when invoked, with kind choosing the value: kinds 0 through
 * 5 each write FALSE and any other kind writes TRUE. Every branch returns Unit.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanSetter implements Function0 {
    public final MutableState state;
    /**
     * Chooses the value written by invoke. For example, kind 3 writes FALSE, while kind 6 or kind
     * -1 falls to the default branch and writes TRUE.
     */
    public final int kind;

    public BooleanSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                Boolean falseValue = Boolean.FALSE;
                state.setValue(falseValue);
                return Unit.INSTANCE;
            }
            case 1: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 3: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 4: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 5: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                Boolean trueValue = Boolean.TRUE;
                state.setValue(trueValue);
                return Unit.INSTANCE;
            }
        }
    }
}
