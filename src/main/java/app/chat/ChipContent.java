/*
 * Holds the arguments for one ScreenComposables.ActionButton call and replays them, in the same
 * order, whenever Compose invokes it with a Composer, so the button can be drawn again later with
 * the same label, enabled state, click handler, modifier, tag, icon and flags.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipContent implements Function2 {
    public final Function0 onClick;
    public final boolean enabled;
    public final Modifier modifier;
    public final int flags;
    public final String tag;
    public final ImageVector colors;
    public final int extraFlags;
    public final String label;

    /**
     * The parameters follow ActionButton's argument order (label, enabled, onClick, modifier, tag,
     * icon, flags, extra flags), so invoke can pass the fields straight through.
     */
    public ChipContent(String str, boolean z, Function0 onSwipe, Modifier modifier, String str2, ImageVector contactTypeIconResource, int i, int i2) {
        label = str;
        enabled = z;
        onClick = onSwipe;
        this.modifier = modifier;
        tag = str2;
        colors = contactTypeIconResource;
        flags = i;
        extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument's value is never used; its getClass() call only makes a null throw.
        // The stored flags get bit 0 ORed in before updateChangedFlags, and extraFlags passes
        // unchanged.
        ScreenComposables.ActionButton(label, enabled, onClick, modifier, tag, colors, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), extraFlags);
        return Unit.INSTANCE;
    }
}
