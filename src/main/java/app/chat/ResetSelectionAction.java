/*
 * A callback with no arguments that sets the selection state to a captured ChatEntry, then sets a
 * flag state to false through CallPanels.setFlagValue, and returns Unit. The selector $r8$classId
 * picks one of four branches, but all four run the same two steps, so its value does not change
 * the outcome.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.List;
import androidx.compose.runtime.MutableState;

public final class ResetSelectionAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState $flag$delegate;
    public final /* synthetic */ ChatEntry $numeric;
    public final /* synthetic */ MutableState $selection$delegate;

    /**
     * Arguments are the entry to select, the selection state, the flag state, and then the
     * selector.
     */
    public /* synthetic */ ResetSelectionAction(ChatEntry messageLine, MutableState mutableState, MutableState mutableState2, int i) {
        this.$r8$classId = i;
        this.$numeric = messageLine;
        this.$selection$delegate = mutableState;
        this.$flag$delegate = mutableState2;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$flag$delegate;
        ChatEntry messageLine = this.$numeric;
        MutableState mutableState2 = this.$selection$delegate;
        switch (i) {
            case 0:
                // The selection is written before the flag is cleared; both are Compose
                // MutableState values, so readers of either one recompose on the change.
                mutableState2.setValue(messageLine);
                CallPanels.setFlagValue(mutableState, false);
                return unit;
            case 1:
                mutableState2.setValue(messageLine);
                CallPanels.setFlagValue(mutableState, false);
                return unit;
            case 2:
                mutableState2.setValue(messageLine);
                CallPanels.setFlagValue(mutableState, false);
                return unit;
            default:
                mutableState2.setValue(messageLine);
                CallPanels.setFlagValue(mutableState, false);
                return unit;
        }
    }
}
