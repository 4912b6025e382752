/*
 * Sends one call to one of three composables, chosen by the mode fixed at construction: 0 goes to
 * CallPanels.contentSurface, 1 to AppThemeKt.applyAppearanceTheme and any other value to
 * CallPanels.renderBox. Each receives the captured content lambda. Modes 0 and default cast it to
 * Function2, while mode 1 passes the ComposableLambda as it is.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchComposable implements Function2 {
    /**
     * Selects the target composable; every value other than 0 and 1 falls to the default branch.
     */
    public final int mode;
    public final androidx.compose.runtime.internal.ComposableLambda content;
    public final int changed;

    public DispatchComposable(androidx.compose.runtime.internal.ComposableLambda content, int changed, int mode) {
        this.mode = mode;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // The second invoke argument is never read in any branch.
        Composer composer = (Composer) obj;
        switch (mode) {
            case 0:
                {
                    // Each branch sets bit 0 of changed before passing it through updateChangedFlags.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CallPanels.contentSurface((kotlin.jvm.functions.Function2) content, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AppThemeKt.applyAppearanceTheme(content, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The box the tree named WalletScreens.renderBox is written in CallPanels.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CallPanels.renderBox((kotlin.jvm.functions.Function2) content, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
