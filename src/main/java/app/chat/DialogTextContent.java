/*
 * Supplies the label of two conversation menu entries as composable text: kind 0 toggles between
 * star and unstar, any other kind between archive and unarchive. The flag is read from the shared
 * ConvFlags object at composition time, so the label follows its current value. Each flag state
 * uses its own replace-group key around the string lookup, so the composer keeps the two states in
 * separate groups.
 */
package app.chat;

import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.runtime.Composer;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.messaging.ConvFlags;

public final class DialogTextContent implements Function2 {
    public final int kind;
    /**
     * Read on each composition rather than copied, so the label follows later changes to the
     * flags.
     */
    public final ConvFlags settings;

    public DialogTextContent(ConvFlags convFlags, int kind) {
        this.kind = kind;
        this.settings = convFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Drawing is skipped when the low two bits equal 2 and composer.getSkipping() holds.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ConvFlags convFlags = this.settings;
                    // A starred conversation shows the unstar label, otherwise the star label.
                    composer.startReplaceGroup(convFlags.starred ? -623564474 : -623563068);
                    String label = StringResources_androidKt.stringResource(convFlags.starred ? app.R.string.chat_unstar : app.R.string.chat_star, composer, 0);
                    composer.endReplaceGroup();
                    // Default text styling; only the resolved label changes between the two
                    // states.
                    ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0 lands here, so any other value gives the archive entry.
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ConvFlags convFlags = this.settings;
                    // An archived conversation shows the unarchive label, otherwise the archive
                    // label.
                    composer.startReplaceGroup(convFlags.archived ? -1928538199 : -1928536418);
                    String label = StringResources_androidKt.stringResource(convFlags.archived ? app.R.string.chat_unarchive : app.R.string.chat_archive, composer, 0);
                    composer.endReplaceGroup();
                    ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
