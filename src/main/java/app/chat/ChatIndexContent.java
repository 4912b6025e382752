/*
 * Three Compose content lambdas share one class, chosen by kind. Kinds 0 and 1 restart a
 * composable (a contact divider or the parental control screen), passing the stored int as change
 * flags. The default kind shows the chat_index string formatted with the stored index plus one.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatIndexContent implements Function2 {
    public final int kind;
    public final int index;

    /**
     * Arguments arrive index first and kind second, the reverse of the field order.
     */
    public ChatIndexContent(int i, int i2) {
        this.kind = i2;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored int, with its lowest bit forced on by "| 1", goes through
                // updateChangedFlags as the callee's changed flags.
                ContactScreens.showDivider(composer, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenComposables.ParentalControlScreen(composer2, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                // When the low two bits of the flags equal 2 and the composer allows skipping, the
                // text is not redrawn.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // The zero-based index is shown one-based: index 0 formats as 1 and index 4 as
                    // 5.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.chat_index, new Object[]{this.index + 1}, composer3, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
