package app.chat;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls contentContainer again with the captured arguments and the composer passed in. The second
 * argument is ignored.
 */
public final class ComposeCallWrapper implements Function2 {
    public final n0.f_2 modifier;
    public final int firstValue;
    public final int secondValue;
    public final g0.q_2 style;
    public final Function3 content;
    public final int changed;
    public final int defaults;

    public ComposeCallWrapper(n0.f_2 modifier, int firstValue, int secondValue, g0.q_2 style, Function3 content, int changed, int defaults) {
        this.modifier = modifier;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.style = style;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        U.q_2 composer = (U.q_2) obj;
        // Bit 0 of the captured changed flags is set before they go through U.d_2.X. The defaults
        // mask is passed on as it is.
        int changedFlags = U.d_2.X(this.changed | 1);
        Function3 content = this.content;
        int defaults = this.defaults;
        ScreenComposables.contentContainer(modifier, firstValue, secondValue, style, content, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
