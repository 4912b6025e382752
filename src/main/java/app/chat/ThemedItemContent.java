/*
 * Stores the text, modifier, border width and three colours of one LetterBadge call, along with
 * the changed flags, so the badge can be drawn again given only a Composer. The integer argument
 * is only null-checked and plays no part in the result.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ThemedItemContent implements Function2 {
    public final float $borderWidth;
    public final Color $color;
    public final Color $backgroundColor;
    public final Color $borderColor;
    public final int $$changed;
    public final Modifier $modifier;
    public final String $text;

    /**
     * The last constructor argument is the changed flags; the three Color arguments are kept in
     * the order colour, background, border.
     */
    public ThemedItemContent(String str, Modifier modifier, float f, Color color, Color backgroundColor, Color borderColor, int i) {
        this.$text = str;
        this.$modifier = modifier;
        this.$borderWidth = f;
        this.$color = color;
        this.$backgroundColor = backgroundColor;
        this.$borderColor = borderColor;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags so that LetterBadge recomposes rather than skips.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$text;
        Modifier modifier = this.$modifier;
        // Arguments are passed in the same order they were stored.
        AppBarKt.LetterBadge(str, modifier, this.$borderWidth, this.$color, this.$backgroundColor, this.$borderColor, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
