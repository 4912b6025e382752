/*
 * Stores the arguments of one showStoryPreview call, namely an image, two ints and a double,
 * together with the changed flags, so the preview can be drawn again given only a Composer. The
 * integer argument of invoke is unboxed and otherwise ignored.
 */
package app.chat;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedContent implements Function2 {
    public final int $$changed;
    public final int $color;
    public final ImageBitmap $modifier;
    public final int $size;
    public final double $viewedCount;

    /**
     * The argument order differs from the call order: the last int is the changed flags, not a
     * drawing value.
     */
    public SizedContent(ImageBitmap modifier, int i, int i2, double d, int i3) {
        this.$modifier = modifier;
        this.$size = i;
        this.$color = i2;
        this.$viewedCount = d;
        this.$$changed = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set before updateChangedFlags so that showStoryPreview recomposes rather than skips.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ImageBitmap modifier = this.$modifier;
        int i = this.$size;
        int i2 = this.$color;
        ScreenComposables.showStoryPreview(modifier, i, i2, this.$viewedCount, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
