package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.messaging.Buddy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import java.util.List;

/**
 * Lazy item content of the pick lists, by kind: 0 is one contact of a LazyColumn (second is the
 * MutableState holding the picked Buddy), 1 is one sticker of the picker's LazyVerticalGrid (second
 * is the Function1 that takes the picked Sticker). The item scope is not used.
 */
public final class RecipientListContent implements Function4 {
    public final List items;
    public final Object second;
    public final int kind;

    public RecipientListContent(List items, Object second, int kind) {
        this.items = items;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object changedArg) {
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int dirty = ((Number) changedArg).intValue();
        if ((dirty & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skipped only when the index is unchanged (16 set, 32 and the forcing 1 clear) and the
        // composer allows skipping; the item scope is not read, so its bits don't count.
        if ((dirty & 49) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // index must lie within items, or get throws.
        if (this.kind == 0) {
            ScreenComposables.RecipientRow((Buddy) this.items.get(index), (MutableState) this.second, composer, 0);
        } else {
            ScreenComposables.StickerCell((Sticker) this.items.get(index), (Function1) this.second, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
