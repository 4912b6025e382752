package app.flow;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.chat.StickerPack;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * R8 lambda group of composable contents, each with one captured value: kind 2 labels the block
 * button of the report sheet (value: the user id text), kind 6 labels the save button of the event
 * editor (value: the event being edited, null for a new one), kind 9 heads one sticker pack in the
 * sticker grid (value: the pack). The group's bodies were lost: the pack header shows the pack's
 * name, and the two buttons take the app's own "Block %1$s" and "Save" strings.
 */
public final class CategoryHeader implements Function3 {
    public final int kind;
    public final Object value;

    public CategoryHeader(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        Intrinsics.checkNotNullParameter(scope, this.kind == 9 ? "$this$item" : "$this$TextButton");
        // Skips when the flags report no change and the composer can skip.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String label;
            switch (this.kind) {
                case 2:
                    label = StringResources_androidKt.stringResource(app.R.string.peer_block, new Object[]{this.value}, composer, 0);
                    break;
                case 6:
                    label = StringResources_androidKt.stringResource(app.R.string.save, composer, 0);
                    break;
                default:
                    label = ((StickerPack) this.value).name;
                    break;
            }
            ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
