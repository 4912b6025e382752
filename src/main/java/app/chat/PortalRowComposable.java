/*
 * Compose lambda for the content of a PortalRow. It draws a checkbox showing $clickable, then the
 * City's name, which fills the remaining width, then the country in smaller secondary text. invoke
 * follows the Compose calling convention: it reads change flags and skips the whole group when
 * nothing changed and the composer allows skipping.
 */
package app.chat;

import app.messaging.City;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;

public final class PortalRowComposable implements kotlin.jvm.functions.Function3 {
    public final boolean $clickable;
    public final City $portalInfo;

    public PortalRowComposable(boolean clickable, City city) {
        this.$clickable = clickable;
        this.$portalInfo = city;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        RowScope portalRowScope = (RowScope) scope;
        Composer composer = (Composer) composerArg;
        // Compose change flags; the bits under mask 6 describe the row-scope argument and are
        // filled in below when the caller left them unset.
        int i = (Integer) changedArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(portalRowScope, "$this$PortalRow");
        // When the low two bits of changedArg are clear, they are filled with 4 or 2 from
        // composer.changed(portalRowScope).
        if ((i & 6) == 0) {
            i |= composer.changed(portalRowScope) ? 4 : 2;
        }
        // The mask 19 keeps bits 16, 2 and 1. For example, i = 18 takes the composer.skipToGroupEnd() branch,
        // but i = 20 gives 16 and draws.
        if ((i & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The change callback is null, so the checkbox only shows $clickable and does not
            // toggle anything on its own.
            CheckboxKt.Checkbox(this.$clickable, null, null, false, null, null, composer, 48, 60);
            City city = this.$portalInfo;
            String name = city.name;
            // The name uses the theme's bodyMedium style; the country below gets only a size and a
            // color.
            TextStyle textStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
            // A weight of 1 with fill true gives the name all the space left after the checkbox
            // and the country.
            ComposeAdapters.text(name, portalRowScope.weight(Modifier.Companion, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532);
            long size = TextUnitKt.getSp(12);
            long secondaryText = ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
            // The country is drawn at 12sp in the theme's onSurfaceVariant color and has no
            // weight, so it keeps its natural width at the end of the row.
            ComposeAdapters.text(city.country, null, secondaryText, size, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
        }
        return kotlin.Unit.INSTANCE;
    }
}
