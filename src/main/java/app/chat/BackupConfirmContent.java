package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.composable.ComposableLambdaFactory;
import app.material.ButtonComponent;
import app.modifier.Modifier;
import app.modifier.ModifierCompanion;
import app.runtime.Composer;
import app.runtime.ComposerEmpty2;
import app.runtime.MutableState;

/**
 * Content of the backup confirm button. The state is handed to the click action along with
 * onConfirm.
 */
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
        if ((((Integer) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            Modifier modifier = androidx.compose.ui.platform.a_2.a(ModifierCompanion.INSTANCE, "backup-confirm");
            boolean enabled = this.enabled;
            boolean hasBackup = this.hasBackup;
            // The button is clickable only while enabled is true and no backup exists yet. For
            // example, enabled=true with hasBackup=true gives a disabled button.
            boolean clickable = enabled && !hasBackup;
            boolean changed = composer.changed(this.onConfirm);
            Object remembered = composer.rememberedValue();
            // Only a new onConfirm rebuilds the action. The state captured when it was built stays
            // in use until then.
            if (changed || remembered == ComposerEmpty2.EMPTY) {
                remembered = new StateValueAction(this.onConfirm, this.state, 3);
                composer.updateRememberedValue(remembered);
            }
            ButtonComponent.button((Function0) remembered, modifier, clickable, null, null, null, null, null, null, ComposableLambdaFactory.rememberLambda(1699146352, new TextButtonContent(1, hasBackup), composer), composer, 805306416, 504);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
