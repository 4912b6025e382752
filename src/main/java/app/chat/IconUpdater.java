/*
 * Lets Compose run the AppBarKt.IconButton call again: the fields keep one call's icon,
 * description, click handler and modifier, and invoke passes them back with the Composer it is
 * given and the changed mask marked with bit 0.
 */
package app.chat;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes AppBarKt.IconButton with the arguments captured at construction.
 */
public final class IconUpdater implements Function2 {
    public final ImageVector icon;
    public final String contentDescription;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * The caller's change bit mask; this call passes no defaults mask, unlike the BrandHeader one.
     */
    public final int changed;

    public IconUpdater(ImageVector icon, String contentDescription, Function0 onClick, Modifier modifier, int changed) {
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only the Composer argument is used; the Int is checked for null and otherwise ignored.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags so that the restarted call recomposes rather than skips.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppBarKt.IconButton(this.icon, this.contentDescription, this.onClick, this.modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
