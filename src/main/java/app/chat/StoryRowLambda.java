/*
 * Restart callback for ScreenComposables.TextRow. It keeps the arguments of one call and, given a
 * Composer as its first invoke argument, repeats the call and returns Unit. The second argument is
 * not read.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class StoryRowLambda implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final String label;
    public final Modifier trailingModifier;
    public final long color;
    public final int changed;

    public StoryRowLambda(String str, kotlin.jvm.functions.Function0 function0, Modifier modifier, boolean z, String str2, Modifier modifier2, long j, int i) {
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
        Composer composer = (Composer) obj;
        // The stored changed value gets its lowest bit set, so 4 becomes 5, and then passes
        // through updateChangedFlags before TextRow receives it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ScreenComposables.TextRow(this.name, this.onClick, this.modifier, this.enabled, this.label, this.trailingModifier, this.color, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
