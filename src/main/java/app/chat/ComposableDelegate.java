/*
 * Re-invokes one of several composable screens with a stored view model, text and change flags, so
 * it can serve as a restart block that takes a Composer and an Integer. kind picks the target: 0
 * calls PresenceSelector, 1 calls InviteCodeSection, 2 and 3 call ResetPasswordScreen, and 4 and
 * every other value call showSearchHits.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    public final MessengerViewModel owner;
    public final String text;
    public final int flags;
    public final int kind;

    public ComposableDelegate(MessengerViewModel owner, String text, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // The Integer argument is only unboxed or null-checked, so a null throws; its value is
        // otherwise ignored and the stored flags are used instead.
        Integer integer = (Integer) o2;
        switch (kind) {
            case 0: {
                integer.intValue();
                // flags | 1 sets the lowest bit before updateChangedFlags adjusts the flags. For
                // example, flags 4 becomes 5 ahead of that call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CallPanels.PresenceSelector(owner, text, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CallPanels.InviteCodeSection(owner, text, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                integer.getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ScreenComposables.ResetPasswordScreen(owner, text, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                integer.getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ScreenComposables.ResetPasswordScreen(owner, text, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ScreenComposables.showSearchHits(owner, text, composer, changed);
                return Unit.INSTANCE;
            }
            // Reached by kind 5 and by any kind outside 0 to 4.
            default: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ScreenComposables.showSearchHits(owner, text, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
