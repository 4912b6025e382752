/*
 * Keeps the six TopBar arguments and the caller's changed bits, so that Compose can later call it
 * with a fresh Composer and run the top bar again with the same values.
 */
package app.chat;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes AppBarKt.TopBar with the arguments captured at construction.
 */
public final class Envelope implements Function2 {
    public final String title;
    public final Function0 onBack;
    public final Modifier modifier;
    public final String subtitle;
    public final Function2 leading;
    public final Function3 actions;
    /**
     * The caller's changed bitmask, which is left as it is; each restart derives new flags from
     * it.
     */
    public final int changed;

    public Envelope(String title, Function0 onBack, Modifier modifier, String subtitle, Function2 leading, Function3 actions, int changed) {
        this.title = title;
        this.onBack = onBack;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.leading = leading;
        this.actions = actions;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The restart's Composer arrives as p1. The Integer in p2 is only null-checked and goes
        // unused, so the flags passed on come from the stored value alone.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags so that the restarted call recomposes rather than skips.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppBarKt.TopBar(this.title, this.onBack, this.modifier, this.subtitle, this.leading, this.actions, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
