/*
 * Restart callback for the gameActionButtons composable. It keeps the arguments of one call and,
 * when invoked with a Composer and an Integer, calls ActionButton.gameActionButtons again with
 * them. The Integer is unboxed but not used; the saved flags are what reach the composable.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallbackWrapper implements Function2 {
    public final ChatState content;
    public final int flags;
    public final Function1 callback;
    public final Function0 onAction;
    public final int mode;

    public ComposeCallbackWrapper(ChatState chatReaction, Function1 function1, Function0 function0, int i, int i2) {
        // mode only selects a branch in invoke, and each branch passes the same captured arguments
        // to gameActionButtons.
        this.mode = i2;
        this.content = chatReaction;
        this.callback = function1;
        this.onAction = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The saved changed-flags get bit 0 set before updateChangedFlags converts them.
                // For example, stored flags 6 become 7 before that conversion.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionButton.gameActionButtons(this.content, this.callback, this.onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionButton.gameActionButtons(this.content, this.callback, this.onAction, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
