package app.chat;

/**
 * Holds the arguments of one TextRow call so it can be invoked again with the same values.
 */
public final class StoryRowLambda implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final kotlin.jvm.functions.Function0 onClick;
    public final g0.q_2 modifier;
    public final boolean enabled;
    public final String label;
    public final g0.q_2 trailingModifier;
    public final long color;
    public final int changed;

    public StoryRowLambda(String str, kotlin.jvm.functions.Function0 function0, g0.q_2 modifier, boolean z, String str2, g0.q_2 modifier2, long j, int i) {
        this.name = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.label = str2;
        this.trailingModifier = modifier2;
        this.color = j;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        U.q_2 composer = (U.q_2) obj;
        // The lowest bit is forced on. The other stored bits are kept.
        int changed = U.d_2.X(this.changed | 1);
        ScreenComposables.TextRow(this.name, this.onClick, this.modifier, this.enabled, this.label, this.trailingModifier, this.color, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
