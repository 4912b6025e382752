/*
 * A three-argument Compose lambda whose behaviour is chosen by kind. Kind 0 expects a BoxScope and
 * draws a statusLabel from the two captured strings. Any other kind expects a ColumnScope and
 * draws the subtitle and title as separate optional texts. Both branches skip when the changed
 * flags report no change and the composer is skipping.
 */
package app.chat;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import app.util.ComposeAdapters;

public final class StatusLabelContent implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the branch in invoke: 0 for the box variant, every other value for the column
     * variant.
     */
    public final int kind;
    public final String $subtitle;
    public final String $title;

    public StatusLabelContent(int kind, String subtitle, String title) {
        this.kind = kind;
        this.$subtitle = subtitle;
        this.$title = title;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((BoxScope) scope, "$this$StoryPhotoFrame");
                Composer composer = (Composer) composerArg;
                // Recomposition is skipped only when bit 16 is set, bit 1 is clear and the
                // composer is skipping. For example, changed=16 skips, while changed=17 or 0
                // draws.
                if ((((Integer) changedArg).intValue() & 17) != 16 || !composer.getSkipping()) {
                    // Passes subtitle first and title second, in the order statusLabel takes them.
                    MediaStatusLabelKt.statusLabel(this.$subtitle, this.$title, null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ColumnScope containerScope = (ColumnScope) scope;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(containerScope, "$this$PortalBody");
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    String subtitle = this.$subtitle;
                    // A null subtitle still opens and closes an empty group, under a key one below
                    // the filled branch. Compose thus treats the text appearing or disappearing as
                    // a group change.
                    if (subtitle == null) {
                        composer.startReplaceGroup(-1161354008);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1161354007);
                        ComposeAdapters.text(subtitle, TestTagKt.testTag(Modifier.Companion, "today-status"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer, 48, 0, 65532);
                        composer.endReplaceGroup();
                    }
                    String title = this.$title;
                    // The title follows the same empty-or-filled group pattern with its own pair
                    // of keys.
                    if (title == null) {
                        composer.startReplaceGroup(-1161199411);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1161199410);
                        // The title is drawn in the scheme's error colour with the small body
                        // style. It gets no test tag, unlike the subtitle.
                        ComposeAdapters.text(title, null, ComposeAdapters.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall(), composer, 0, 0, 65530);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
