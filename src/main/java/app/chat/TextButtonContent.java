/*
 * Label content for two Compose text buttons, picked by kind and switched by one boolean. Kind 0
 * shows OK when the flag is set and Close otherwise. Any other kind shows the replace-backup text
 * when set and the make-backup text otherwise. In both cases the row scope must be non-null, and
 * the label is plain text with default styling.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;

public final class TextButtonContent implements Function3 {
    public final int kind;
    public final boolean dark;

    public TextButtonContent(int i, boolean z) {
        this.kind = i;
        this.dark = z;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        RowScope portalRowScope = (RowScope) p0;
        Composer composer = (Composer) p1;
        switch (this.kind) {
            case 0:
                int iIntValue = (Integer) p2;
                Intrinsics.checkNotNullParameter(portalRowScope, "$this$TextButton");
                // Three-argument content lambdas carry their change flags in the third argument.
                // This mask test, together with getSkipping, lets an unchanged button keep its
                // previous label.
                if ((iIntValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean z = this.dark;
                    // Each value of the flag gets its own replace-group key, so the string lookup
                    // for one label stays apart from the other when the flag flips.
                    composer.startReplaceGroup(z ? -1852503567 : -1852502162);
                    String label = StringResources_androidKt.stringResource(z ? app.R.string.ok : app.R.string.close, composer, 0);
                    composer.endReplaceGroup();
                    ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                int iIntValue2 = (Integer) p2;
                Intrinsics.checkNotNullParameter(portalRowScope, "$this$TextButton");
                if ((iIntValue2 & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean z2 = this.dark;
                    composer.startReplaceGroup(z2 ? 792072379 : 792073948);
                    // True selects backup_replace and false selects backup_make.
                    String label = StringResources_androidKt.stringResource(z2 ? app.R.string.backup_replace : app.R.string.backup_make, composer, 0);
                    composer.endReplaceGroup();
                    ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
