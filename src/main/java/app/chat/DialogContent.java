/*
 * Compose content for an app-update dialog, chosen by kind from one Release. Kind 0 renders the
 * title filled in with the release's version name. Any other kind renders the release notes inside
 * the update_notes template at 14sp, and uses the no-notes text when the notes are blank.
 */
package app.chat;

import app.util.ComposeAdapters;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.messaging.Release;

public final class DialogContent implements Function2 {
    public final int kind;
    public final Release item;

    public DialogContent(Release appUpdate, int i) {
        this.kind = i;
        this.item = appUpdate;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        switch (this.kind) {
            case 0:
                // When the low two bits of the changed flags equal 2 and the composer may skip,
                // nothing changed, and the earlier output is kept.
                if ((((Integer) p1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.update_title, new Object[]{this.item.versionName}, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                if ((((Integer) p1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The fallback text is looked up on every composition, whether or not it ends
                    // up used.
                    String plainString = StringResources_androidKt.stringResource(app.R.string.update_notes_none, composer, 0);
                    String str = this.item.notes;
                    // Blank covers both empty and whitespace-only notes, so notes of two spaces
                    // are replaced by the update_notes_none text.
                    if (StringsKt.isBlank(str)) {
                        str = plainString;
                    }
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.update_notes, new Object[]{str}, composer, 0), null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
        }
    }
}
