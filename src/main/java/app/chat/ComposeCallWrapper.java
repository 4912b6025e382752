/*
 * Re-invokes ScreenComposables.contentContainer with the arguments captured at construction, as a
 * two-argument Function2 whose first argument is the Composer. The second invoke argument is never
 * read, and each call returns Unit.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper implements Function2 {
    public final ImageBitmap modifier;
    public final int firstValue;
    public final int secondValue;
    public final Modifier style;
    public final Function3 content;
    public final int changed;
    /**
     * Bit mask passed unchanged as the last argument of contentContainer, after the composer and
     * the recomputed changed flags.
     */
    public final int defaults;

    public ComposeCallWrapper(ImageBitmap modifier, int firstValue, int secondValue, Modifier style, Function3 content, int changed, int defaults) {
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
        Composer composer = (Composer) obj;
        // Bit 0 of the captured changed flags is set before they go through RecomposeScopeImplKt.updateChangedFlags. The defaults
        // mask is passed on as it is.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function3 content = this.content;
        int defaults = this.defaults;
        // The captured fields are passed in constructor order, with the composer and the
        // recomputed flags placed before the defaults mask.
        ScreenComposables.contentContainer(modifier, firstValue, secondValue, style, content, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
