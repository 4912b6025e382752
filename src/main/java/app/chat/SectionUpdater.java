/*
 * Captures one AppBarKt section call's arguments so the same call can be made again with a fresh
 * Composer; kind picks which of the two functions runs, and the modifier, size, content and
 * defaults are passed back unchanged.
 */
package app.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of AppBarKt's two sections; kind 0 re-invokes ColumnContainer, kind 1 SectionFooter.
 */
public final class SectionUpdater implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;
    public final int kind;

    public SectionUpdater(Modifier modifier, float size, ComposableLambda content, int changed, int defaults, int kind) {
        this.modifier = modifier;
        this.size = size;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is only null-checked (getClass throws on null) and otherwise
        // ignored, because the changed flags come from the captured field.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags so that the restarted call recomposes rather than skips.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Any nonzero kind reaches SectionFooter, not only kind 1.
        if (this.kind == 0) {
            AppBarKt.ColumnContainer(this.modifier, this.size, this.content, composer, changedFlags, this.defaults);
        } else {
            AppBarKt.SectionFooter(this.modifier, this.size, this.content, composer, changedFlags, this.defaults);
        }
        return Unit.INSTANCE;
    }
}
