package app.chat;

import app.model.CallState;

public final class ComposeScreenUpdater implements m2.e_2 {
    public final CallState $this_showRsvpSummary;
    public final long $id;
    public final m2.c_2 $onAction;
    public final int $sys;

    public ComposeScreenUpdater(CallState callState, long j, m2.c_2 function1, int i) {
        this.$this_showRsvpSummary = callState;
        this.$id = j;
        this.$onAction = function1;
        this.$sys = i;
    }

    /**
     * Re-invokes showRsvpSummary with the captured arguments. The changed argument is ignored and
     * the lowest flag bit is forced on, so 2 becomes 3.
     */
    @Override
    public final Object g(Object obj, Object changed) {
        U.q_2 composer = (U.q_2) obj;
        ((Integer) changed).intValue();
        int flags = U.d_2.X(this.$sys | 1);
        EventComposables.showRsvpSummary(this.$this_showRsvpSummary, this.$id, this.$onAction, composer, flags);
        return Z1.o_2.a;
    }
}
