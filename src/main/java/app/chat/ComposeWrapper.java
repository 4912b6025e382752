/*
 * Adapts ScreenComposables.gameBoard to a two-argument Compose lambda so it can be rerun as a
 * restart block. invoke takes the Composer, unboxes but does not use the incoming integer, and
 * calls gameBoard with the stored state, enabled flag, content and flags.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


public final class ComposeWrapper implements Function2 {
    public final boolean enabled;
    public final int flags;
    public final Function1 content;
    public final ChatState theme;
    public final int timestamp;

    /**
     * kind is stored in timestamp and only chooses the switch branch; both branches make the same
     * call.
     */
    public ComposeWrapper(ChatState chatState, boolean enabled, Function1 content, int flags, int kind) {
        this.timestamp = kind;
        this.theme = chatState;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.timestamp;
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        switch (kind) {
            case 0: {
                // The flags captured at the first call are reused with the low bit set and passed
                // through updateChangedFlags, instead of the integer invoke receives.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.gameBoard(this.theme, this.enabled, this.content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.gameBoard(this.theme, this.enabled, this.content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
