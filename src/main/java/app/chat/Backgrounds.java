/*
 * Builds the gradient brush that headers draw behind their content, chosen by the theme's dark
 * flag. headerBrush reads that flag through the composer, so it must run during composition, and
 * it builds a new three-stop vertical gradient on every call.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import app.util.ComposeAdapters;
import kotlin.collections.CollectionsKt;

/**
 * Backgrounds the headers share.
 */
public abstract class Backgrounds {
    /**
     * The header's gradient: the same three-colour brushes as AppBarKt.TopBar's bar, dark or light
     * as AppThemeKt.localDarkTheme says.
     */
    public static final Brush headerBrush(Composer composer) {
        // Consuming the composition local subscribes the caller, so switching between dark and
        // light recomposes it with the other brush.
        return ((Boolean) composer.consume(AppThemeKt.localDarkTheme)).booleanValue()
                ? ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4287509328L)), ComposeAdapters.boxColor(ColorKt.Color(4286327364L)), ComposeAdapters.boxColor(ColorKt.Color(4284096307L))}))
                : ComposeAdapters.verticalGradient(CollectionsKt.listOf(new Color[]{ComposeAdapters.boxColor(ColorKt.Color(4289216607L)), ComposeAdapters.boxColor(ColorKt.Color(4288033877L)), ComposeAdapters.boxColor(ColorKt.Color(4285474624L))}));
    }
}
