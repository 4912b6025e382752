/*
 * Zero-argument callback that writes a fixed value into one MutableState, with the value chosen by
 * the action code given at construction. Several codes write the same value. The code only picks
 * which of null, a field-name string, true, false, an empty list or a toggle is applied.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    /**
     * Codes 0, 5, 6, 7, 10, 11 and 23 write null, and 1 to 4 write "day", "time", "endDay" and
     * "endTime". Codes 8, 12, 14, 20, 21 and 25 write true, and 9, 13, 16, 19, 22, 24 and 26 write
     * false. Codes 17 and 18 write an empty list, while 15, 27, 28 and any other code toggle.
     */
    public final int action;
    /**
     * The single state that every code writes to; the type it must hold depends on the code.
     */
    public final MutableState state;

    public ResetStateAction(MutableState state, int i) {
        this.action = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Null clears the state, and the same write appears under several codes.
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.state.setValue("day");
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setValue("time");
                return kotlin.Unit.INSTANCE;
            case 3:
                this.state.setValue("endDay");
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue("endTime");
                return kotlin.Unit.INSTANCE;
            case 5:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 10:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 15:
                MutableState mutableState = this.state;
                // The toggle reads the current value as a Boolean and writes its negation, so the
                // state must already hold a Boolean. Null fails when unboxed, and any other type
                // fails the cast. Example: true becomes false.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 17:
                // Writes an empty list rather than null, so readers can iterate without a null
                // check.
                this.state.setValue(kotlin.collections.CollectionsKt.emptyList());
                return kotlin.Unit.INSTANCE;
            case 18:
                this.state.setValue(kotlin.collections.CollectionsKt.emptyList());
                return kotlin.Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 27:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 28:
                MutableState mutableState3 = this.state;
                mutableState3.setValue(Boolean.valueOf(!((Boolean) mutableState3.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            // Catch-all: any code not listed, negative values included, takes the toggle path and
            // needs a Boolean in the state.
            default:
                MutableState mutableState4 = this.state;
                mutableState4.setValue(Boolean.valueOf(!((Boolean) mutableState4.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
        }
    }
}
