/*
 * A recomposition callback that redraws one event card. It keeps every argument of
 * EventComposables.eventCard. Each time Compose invokes it with a composer, it passes those
 * arguments back unchanged, together with change flags rebuilt from the captured ones.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RowLayoutContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 $content;
    public final long $eventId;
    public final kotlin.jvm.functions.Function1 $footer;
    public final kotlin.jvm.functions.Function0 $tint;
    public final ChatEntry $item;
    public final kotlin.jvm.functions.Function0 $role;
    public final app.model.CallState $theme;

    public RowLayoutContent(ChatEntry item, app.model.CallState theme, long eventId, kotlin.jvm.functions.Function1 content, kotlin.jvm.functions.Function1 footer, kotlin.jvm.functions.Function0 tint, kotlin.jvm.functions.Function0 role, int changed) {
        this.$item = item;
        this.$theme = theme;
        this.$eventId = eventId;
        this.$content = content;
        this.$footer = footer;
        this.$tint = tint;
        this.$role = role;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit is forced on before updateChangedFlags, and the other captured bits pass through
        // unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        EventComposables.eventCard(this.$item, this.$theme, this.$eventId, this.$content, this.$footer, this.$tint, this.$role, composer, changed);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Change bits from the first call, reused on every later redraw of this card.
     */
    public final int $$changed;
}
