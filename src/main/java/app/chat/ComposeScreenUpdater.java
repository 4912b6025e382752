/*
 * Restart lambda for a composable. When Compose recomposes the scope, it calls invoke with the
 * Composer, and invoke re-runs EventComposables.showRsvpSummary with the captured call state, id
 * and action callback.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.model.CallState;

public final class ComposeScreenUpdater implements Function2 {
    public final CallState $this_showRsvpSummary;
    public final long $id;
    public final Function1 $onAction;
    public final int $sys;

    public ComposeScreenUpdater(CallState callState, long j, Function1 function1, int i) {
        this.$this_showRsvpSummary = callState;
        this.$id = j;
        this.$onAction = function1;
        this.$sys = i;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        ((Integer) changed).intValue();
        // The changed value from Compose is dropped. The captured $sys flags, with bit 1 forced
        // on, go through updateChangedFlags instead.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.$sys | 1);
        EventComposables.showRsvpSummary(this.$this_showRsvpSummary, this.$id, this.$onAction, composer, flags);
        return Unit.INSTANCE;
    }
}
