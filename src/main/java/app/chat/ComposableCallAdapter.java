/*
 * Restartable wrapper that calls AppBarKt.BrandHeader again with the title, modifier, strings,
 * painter and content captured when it was built. Compose calls invoke with a composer and an
 * integer. The integer is only unboxed, and the captured masks are what reach BrandHeader.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableCallAdapter implements Function2 {
    public final Painter colors;
    public final Function3 content;
    public final int changedFlags;
    public final int defaultFlags;
    public final Modifier modifier;
    public final String subtitle;
    public final String testTag;
    public final String title;

    /**
     * Arguments are stored exactly as received. The two ints are later passed as BrandHeader's
     * last two integer arguments.
     */
    public ComposableCallAdapter(String str, Modifier modifier, String str2, String str3, Painter painter, Function3 function3, int i, int i2) {
        this.title = str;
        this.modifier = modifier;
        this.subtitle = str2;
        this.testTag = str3;
        this.colors = painter;
        this.content = function3;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is set on the stored flags before they pass through RecomposeScopeImplKt.updateChangedFlags. defaultFlags
        // goes through unchanged.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function3 function3 = this.content;
        int i2 = this.defaultFlags;
        // The arguments go to BrandHeader in the same order as the constructor, with the composer
        // and the two masks added after the content lambda.
        AppBarKt.BrandHeader(this.title, this.modifier, this.subtitle, this.testTag, this.colors, function3, composer, i, i2);
        return Unit.INSTANCE;
    }
}
