/*
 * Lets Compose run the BrandHeader call again: the fields keep the arguments of one call, and
 * invoke, given a Composer and an Int, passes them back to AppBarKt.BrandHeader with that Composer
 * and the changed mask marked with bit 0.
 */
package app.chat;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes AppBarKt.BrandHeader with the arguments captured at construction.
 */
public final class HeaderUpdater implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final String label;
    public final String subtitle;
    public final Painter decoration;
    public final Function3 actions;
    /**
     * The caller's change bit mask; defaults below is the mask of parameters left at their
     * defaults and is passed through as it is.
     */
    public final int changed;
    public final int defaults;

    public HeaderUpdater(String title, Modifier modifier, String label, String subtitle, Painter decoration, Function3 actions, int changed, int defaults) {
        this.title = title;
        this.modifier = modifier;
        this.label = label;
        this.subtitle = subtitle;
        this.decoration = decoration;
        this.actions = actions;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A first argument that is not a Composer throws ClassCastException; the Int is only
        // checked for null, never read.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags so that the restarted call recomposes rather than skips.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppBarKt.BrandHeader(this.title, this.modifier, this.label, this.subtitle, this.decoration, this.actions, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
