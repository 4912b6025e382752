package app.chat;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;

/**
 * One button of the call screen (CallComposables.ParticipantTile draws it): the first primary one
 * is drawn large under the row of the others. A null background or icon tint falls back to the
 * theme's tile colours; id names the tile's test tag ("call-" + id) and description its content
 * description.
 */
public final class CallAction {
    public final String id;
    public final ImageVector icon;
    public final String label;
    public final String description;
    public final boolean primary;
    public final Color background;
    public final Color iconTint;
    public final Function0 onClick;

    public CallAction(String id, ImageVector icon, String label, String description, boolean primary, Color background, Color iconTint, Function0 onClick) {
        this.id = id;
        this.icon = icon;
        this.label = label;
        this.description = description;
        this.primary = primary;
        this.background = background;
        this.iconTint = iconTint;
        this.onClick = onClick;
    }
}
