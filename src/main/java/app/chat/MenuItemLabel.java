package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The label of a menu item held in Slots: the string resource it names, as plain text.
 */
public final class MenuItemLabel implements Function2 {
    public final int labelId;

    public MenuItemLabel(int labelId) {
        this.labelId = labelId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skipped when nothing changed and the composer allows it.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposeAdapters.text(StringResources_androidKt.stringResource(this.labelId, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
