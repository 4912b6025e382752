/*
 * Restart lambda that Compose calls to redraw one chat entry row. invoke re-runs
 * AddContactScreen.chatEntryRow with the captured entry and id. Mode 0 and every other mode make
 * the same call, so mode does not change the result.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeUpdate implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final ChatEntry $entry;
    public final long $id;
    public final int $sys;

    public RecomposeUpdate(ChatEntry entry, long id, int sys, int mode) {
        this.mode = mode;
        this.$entry = entry;
        this.$id = id;
        this.$sys = sys;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) changed).intValue();
        switch (mode) {
            case 0:
                {
                    // The changed argument from Compose is dropped. The captured $sys flags, with
                    // bit 1 set, go through updateChangedFlags instead.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.$sys | 1);
                    AddContactScreen.chatEntryRow(this.$entry, this.$id, composer, flags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.$sys | 1);
                    AddContactScreen.chatEntryRow(this.$entry, this.$id, composer, flags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
