/*
 * Callback that calls ScreenComposables.StoryItemRow again with the arguments it captured, given
 * only a composer. The number passed as the second argument is read and ignored, and the change
 * flags for the call come from the captured flags instead.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsContent implements Function2 {
    public final MessengerViewModel viewModel;
    public final SignedIn signedIn;
    public final SettingsSection settings;
    public final ImageVector onChange;
    public final ImageVector onClick;
    public final String title;
    public final int index;
    public final String subtitle;
    public final boolean enabled;
    public final int flags;

    public SettingsContent(MessengerViewModel viewModel, SignedIn signedIn, SettingsSection settings, ImageVector onChange, ImageVector onClick, String title, int index, String subtitle, boolean enabled, int flags) {
        this.viewModel = viewModel;
        this.signedIn = signedIn;
        this.settings = settings;
        this.onChange = onChange;
        this.onClick = onClick;
        this.title = title;
        this.index = index;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is set on the captured flags before updateChangedFlags adjusts them for
        // the call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ScreenComposables.StoryItemRow(this.viewModel, this.signedIn, this.settings, this.onChange, this.onClick, this.title, this.index, this.subtitle, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
