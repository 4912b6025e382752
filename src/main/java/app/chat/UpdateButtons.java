/*
 * Compose content for the two buttons of an update banner, chosen by kind. Kind 0 is the download
 * button, tagged update-download, with primary colors. Any other kind is the later button, tagged
 * update-later, with secondary colors. Both build an UpdateBannerAction from the same context,
 * release and state, passing kind 0 or 1, and remember it in the composer.
 */
package app.chat;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.ButtonKt;
import app.messaging.Release;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

public final class UpdateButtons implements Function2 {
    public final int kind;
    public final Context context;
    public final Release updater;
    public final MutableState state;

    /**
     * The release is stored as updater, and the kind is the last argument.
     */
    public UpdateButtons(Context context, Release appUpdater, MutableState mutableState, int i) {
        this.kind = i;
        this.context = context;
        this.updater = appUpdater;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        switch (this.kind) {
            case 0:
                // When the low two bits equal 2 and the composer allows skipping, the button stays
                // as it was.
                if ((((Integer) p1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Context context = this.context;
                    // Context, updater and state are each checked with changed. The
                    // click action is rebuilt only when one of the three changes or on first
                    // composition. Otherwise the button keeps the same lambda instance.
                    boolean changedContext = composer.changed(context);
                    Release appUpdater = this.updater;
                    // A single | keeps every changed call running, so each of the three values is
                    // recorded for the next comparison even when an earlier one already changed.
                    boolean changedUpdater = changedContext | composer.changed(appUpdater);
                    MutableState mutableState = this.state;
                    boolean iChanged = changedUpdater | composer.changed(mutableState);
                    Object objRememberedValue = composer.rememberedValue();
                    if (iChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new UpdateBannerAction(context, appUpdater, mutableState, 0);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    // The test tag gives UI tests a fixed handle on this button, and the
                    // remembered action is what runs on click.
                    ButtonKt.TextButton((Function0) objRememberedValue, TestTagKt.testTag(Modifier.Companion, "update-download"), false, null, null, null, null, null, null, TextFieldDefaults.primaryColors, composer, 805306416, 508);
                }
                return Unit.INSTANCE;
            default:
                if ((((Integer) p1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Context context2 = this.context;
                    // The remember logic is the same as in kind 0, except that the stored action
                    // is built with kind 1.
                    boolean changedContext2 = composer.changed(context2);
                    Release appUpdater2 = this.updater;
                    boolean changedUpdater2 = changedContext2 | composer.changed(appUpdater2);
                    MutableState mutableState2 = this.state;
                    boolean iChanged2 = changedUpdater2 | composer.changed(mutableState2);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (iChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        objRememberedValue2 = new UpdateBannerAction(context2, appUpdater2, mutableState2, 1);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    // This button differs from the download button only in its action kind, test
                    // tag and color set.
                    ButtonKt.TextButton((Function0) objRememberedValue2, TestTagKt.testTag(Modifier.Companion, "update-later"), false, null, null, null, null, null, null, TextFieldDefaults.secondaryColors, composer, 805306416, 508);
                }
                return Unit.INSTANCE;
        }
    }
}
