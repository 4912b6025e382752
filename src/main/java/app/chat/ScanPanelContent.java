/*
 * Function2 that replays one call to ScreenComposables.ScanPanel with the title, action, modifier,
 * icon flag, subtitle and enabled flag captured at construction. The composer comes from p1, and
 * p2 only has to be a non-null Integer.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ScanPanelContent implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int $$default;
    public final kotlin.jvm.functions.Function0 $onAction;
    public final Modifier $modifier;
    public final boolean $showIcon;
    public final String $subtitle;
    public final String $title;
    public final boolean $isEnabled;

    /**
     * Parameters arrive in ScanPanel's argument order: title, action, modifier, showIcon,
     * subtitle, isEnabled, then the two flag ints.
     */
    public ScanPanelContent(String str, kotlin.jvm.functions.Function0 function0, Modifier modifier, boolean z, String str2, boolean z2, int i, int i2) {
        this.$title = str;
        this.$onAction = function0;
        this.$modifier = modifier;
        this.$showIcon = z;
        this.$subtitle = str2;
        this.$isEnabled = z2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The low bit of $$changed is forced on before updateChangedFlags, and $$default is passed
        // through untouched.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        boolean isEnabled = this.$isEnabled;
        int defaults = this.$$default;
        ScreenComposables.ScanPanel(this.$title, this.$onAction, this.$modifier, this.$showIcon, this.$subtitle, isEnabled, composer,
                i, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
