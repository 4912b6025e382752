/*
 * Restarts one settings section composable for Compose. Each object stores a ColumnScope, the
 * caller's changed flags and a variant. Its two-argument invoke calls the composable that the
 * variant picks, passing that scope and the Composer it is given, and then returns Unit.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * variant selects which section to call with the same scope. Variants 2 and 3 both call
 * AppLockSection, and any value above 5 reaches notificationSettings.
 */
public final class SettingsSectionRestart implements Function2 {

    public final int variant;

    public final ColumnScope scope;

    public final int flags;

    /**
     * The second argument becomes flags and the third becomes variant, so new
     * SettingsSectionRestart(scope, 0, 4) restarts AreaSection with flags 0.
     */
    public SettingsSectionRestart(ColumnScope contentScope, int i, int i3) {
        this.variant = i3;
        this.scope = contentScope;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // The first argument must be a Composer, or the cast throws ClassCastException. The second
        // argument is only unboxed and its value is never used, so a null there throws
        // NullPointerException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The default branch also takes every negative variant, so -1 reaches notificationSettings
        // as well.
        switch (i) {
            case 0:
                // Every branch passes flags | 1 through RecomposeScopeImplKt.updateChangedFlags, and new cases should do the same.
                CallPanels.DonateBanner(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                CallPanels.showMediaSettings(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                CallPanels.AppLockSection(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                CallPanels.AppLockSection(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                ScreenComposables.AreaSection(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                ScreenComposables.settingsScreen(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ScreenComposables.notificationSettings(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
