/*
 * Restart entry that calls ActionButton.storyStreamPlayer again with the captured source, caption
 * and modifier and the Composer it receives as its first argument. Both selector branches make the
 * identical call, and the second argument is only checked for null.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class TextRowContent implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String $caption;
    public final /* synthetic */ int $changed;
    public final /* synthetic */ Modifier $modifier;
    public final /* synthetic */ String $source;

    /**
     * Arguments are the source, the caption, the modifier, the saved changed mask, and then the
     * selector.
     */
    public /* synthetic */ TextRowContent(String str, String str2, Modifier modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.$source = str;
        this.$caption = str2;
        this.$modifier = modifier;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                String str = this.$source;
                String str2 = this.$caption;
                Modifier modifier = this.$modifier;
                // Sets bit 0 of the saved mask before passing it through updateChangedFlags, so
                // the restarted call does not skip; a saved mask of 6, for example, becomes 7.
                ActionButton.storyStreamPlayer(str, str2, modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                String str3 = this.$source;
                String str4 = this.$caption;
                Modifier modifier2 = this.$modifier;
                ActionButton.storyStreamPlayer(str3, str4, modifier2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
