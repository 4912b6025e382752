package app.chat;

/**
 * Restart lambda that calls eventCard again with the arguments it captured.
 */
public final class RowLayoutContent implements m2.e_2 {
    public final m2.c_2 $content;
    public final long $eventId;
    public final m2.c_2 $footer;
    public final m2.a_2 $tint;
    public final MessageLine $item;
    public final m2.a_2 $role;
    public final V1.r_2 $theme;

    public RowLayoutContent(MessageLine item, V1.r_2 theme, long eventId, m2.c_2 content, m2.c_2 footer, m2.a_2 tint, m2.a_2 role, int changed) {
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
    public final Object g(Object composerArg, Object changedArg) {
        U.q_2 composer = (U.q_2) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit is forced on before U.d_2.X, and the other captured bits pass through
        // unchanged.
        int changed = U.d_2.X(this.$$changed | 1);
        EventComposables.eventCard(this.$item, this.$theme, this.$eventId, this.$content, this.$footer, this.$tint, this.$role, composer, changed);
        return Z1.o_2.a;
    }

    public final int $$changed;
}
