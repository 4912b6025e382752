/*
 * Composable content for a TextButton tagged "backup-confirm". Its click action is remembered
 * across recompositions, and its label content depends on whether a backup already exists.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BackupConfirmContent implements Function2 {
    public final boolean enabled;
    public final boolean hasBackup;
    public final Function1 onConfirm;
    public final MutableState state;

    public BackupConfirmContent(boolean enabled, boolean hasBackup, Function1 function1, MutableState mutableState) {
        this.enabled = enabled;
        this.hasBackup = hasBackup;
        this.onConfirm = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body runs unless Compose reports that this call may be skipped, in which case the
        // whole group is skipped.
        if ((((Integer) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            Modifier modifier = TestTagKt.testTag(Modifier.Companion, "backup-confirm");
            boolean enabled = this.enabled;
            boolean hasBackup = this.hasBackup;
            // The button can be clicked only when it is enabled and no backup exists yet; for
            // example, enabled=true with hasBackup=true gives a disabled button.
            boolean clickable = enabled && !hasBackup;
            boolean changed = composer.changed(this.onConfirm);
            Object remembered = composer.rememberedValue();
            // The StateValueAction is rebuilt only when onConfirm changes or nothing was
            // remembered yet; a change to state alone keeps the old action.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new StateValueAction(this.onConfirm, this.state, 3);
                composer.updateRememberedValue(remembered);
            }
            ButtonKt.TextButton((Function0) remembered, modifier, clickable, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(1699146352, true, new TextButtonContent(1, hasBackup), composer, 54), composer, 805306416, 504);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
