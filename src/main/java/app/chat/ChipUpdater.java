package app.chat;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes AppBarKt.Chip with the label, modifier and defaults captured at construction.
 */
public final class ChipUpdater implements Function2 {
    public final String label;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public ChipUpdater(String label, Modifier modifier, int changed, int defaults) {
        this.label = label;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags so that the restarted call recomposes rather than skips.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppBarKt.Chip(this.label, this.modifier, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
