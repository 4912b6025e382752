/*
 * Recomposition callback that redraws one chat's pane with the given host. When Compose invokes it
 * with a composer, kind picks chatPane or chatInfoPane, and the stored flags, with their low bit
 * set, pass through updateChangedFlags. The pane is therefore recomposed with the change flags
 * captured when it was first drawn, not with new ones.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentUpdater implements Function2 {

    public final int kind;
    public final MessengerViewModel host;
    public final Chat item;
    /**
     * These change flags are captured from the first call and reused on every recomposition of
     * this scope.
     */
    public final int flags;

    public ContentUpdater(MessengerViewModel host, Chat item, int flags, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        // o2 is the Int change mask that Compose passes. getClass() only makes a null fail with
        // NullPointerException; the stored flags are used instead of o2.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // Kinds 0, 1 and 2 draw CallPanels.chatPane, while 3 and any other value draw
        // chatInfoPane. Every branch sets the low bit of flags before passing it through RecomposeScopeImplKt.updateChangedFlags.
        switch (kind) {
            case 0:
                {
                    // For example, flags 6 becomes 7 through flags | 1, while 7 stays 7, so a bit
                    // that is already set does no harm.
                    int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    CallPanels.chatPane(host, item, composer, updated);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    CallPanels.chatPane(host, item, composer, updated);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    CallPanels.chatPane(host, item, composer, updated);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    // This uses the same host and item as the other kinds; only the pane drawn
                    // differs.
                    CallPanels.chatInfoPane(host, item, composer, updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    CallPanels.chatInfoPane(host, item, composer, updated);
                    return Unit.INSTANCE;
                }
        }
    }
}
