package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 renders ColumnContainer and every other kind renders SectionFooter. Both receive exactly
 * the same arguments.
 */
public final class ComposableWrapper implements Function2 {
    public final g0.q_2 colors;
    public final float width;
    public final c0.a_2 style;
    public final int first;
    public final int second;
    public final int kind;

    public ComposableWrapper(g0.q_2 colors, float width, c0.a_2 style, int first, int second, int kind) {
        this.kind = kind;
        this.colors = colors;
        this.width = width;
        this.style = style;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                U.q_2 composer = (U.q_2) o1;
                ((Integer) o2).getClass();
                // first gets bit 1 set before X: 2 becomes 3, 3 stays 3. second passes through
                // unchanged.
                int changed = U.d_2.X(first | 1);
                c0.a_2 style = this.style;
                int second = this.second;
                AppBarKt.ColumnContainer(colors, width, style, composer, changed, second);
                return Unit.INSTANCE;
            }
            default: {
                U.q_2 composer = (U.q_2) o1;
                ((Integer) o2).getClass();
                int changed = U.d_2.X(first | 1);
                c0.a_2 style = this.style;
                int second = this.second;
                AppBarKt.SectionFooter(colors, width, style, composer, changed, second);
                return Unit.INSTANCE;
            }
        }
    }
}
