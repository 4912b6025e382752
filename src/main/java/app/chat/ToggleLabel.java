/*
 * Shows the pin or unpin text for a message, picking unpin when override is true. The string
 * lookup sits in a replace group whose key depends on the flag. Switching the flag therefore swaps
 * the group instead of reusing the old one's slots.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;

public final class ToggleLabel implements kotlin.jvm.functions.Function2 {
    public final boolean $override;

    public ToggleLabel(boolean override) {
        this.$override = override;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Low two flag bits equal to 2 with Compose skipping means the text drawn last time is
        // kept.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(this.$override ? 220901269 : 220902739);
            String label = StringResources_androidKt.stringResource(this.$override ? app.R.string.message_unpin : app.R.string.message_pin, composer, 0);
            composer.endReplaceGroup();
            // Only the label is given; every other text option keeps its default.
            ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}
