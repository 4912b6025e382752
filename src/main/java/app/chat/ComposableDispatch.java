/*
 * Restart callback that re-invokes one of the emoji picker composables with the stored content
 * function. Modes 0 and 1 both call StickerPicker, and any other mode value calls EmojiPanel.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatch implements Function2 {
    public final int mode;
    public final Function1 content;
    public final int changedFlags;

    public ComposableDispatch(Function1 function1, int changedFlags, int mode) {
        this.mode = mode;
        this.content = function1;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Each branch sets bit 1 in the stored flags before updateChangedFlags, which forces the
        // re-invoked composable to recompose; the incoming integer is read but not used.
        switch (mode) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                EmojiPickerKt.StickerPicker(this.content, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                EmojiPickerKt.StickerPicker(this.content, composer, changed2);
                return Unit.INSTANCE;
            default:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                EmojiPickerKt.EmojiPanel(this.content, composer, changed3);
                return Unit.INSTANCE;
        }
    }
}
