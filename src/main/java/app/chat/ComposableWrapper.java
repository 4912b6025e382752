/*
 * Calls one of two AppBarKt composables with stored arguments when invoked with a Composer and an
 * Integer: kind 0 calls ColumnContainer and any other kind calls SectionFooter. Both receive the
 * same modifier, width, composable lambda and flag words.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final Modifier colors;
    public final float width;
    public final androidx.compose.runtime.internal.ComposableLambda style;
    /**
     * first goes through updateChangedFlags after its lowest bit is set, while second is handed on
     * unchanged as the last argument.
     */
    public final int first;
    public final int second;
    public final int kind;

    public ComposableWrapper(Modifier colors, float width, androidx.compose.runtime.internal.ComposableLambda style, int first, int second, int kind) {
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
                // Only null-checks the Integer argument; its value is not used.
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(first | 1);
                androidx.compose.runtime.internal.ComposableLambda style = this.style;
                int second = this.second;
                AppBarKt.ColumnContainer(colors, width, style, composer, changed, second);
                return Unit.INSTANCE;
            }
            // Any kind other than 0, not just 1, lands here.
            default: {
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(first | 1);
                androidx.compose.runtime.internal.ComposableLambda style = this.style;
                int second = this.second;
                AppBarKt.SectionFooter(colors, width, style, composer, changed, second);
                return Unit.INSTANCE;
            }
        }
    }
}
