/*
 * Re-runs CallPanels.contactPhaseContent with the scope, view model, signed-in value, text and
 * callback captured at construction, as a (Composer, Integer) -> Unit function. invoke takes the
 * Composer from its first argument. It ORs 1 into the stored changed flags and passes them through
 * RecomposeScopeImplKt.updateChangedFlags before making the call.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionTask implements Function2 {

    /**
     * Selects the switch branch in invoke; every value leads to the same contactPhaseContent call
     * with the same arguments.
     */
    public final int $privacyEnabled;

    public final ColumnScope scope;
    public final MessengerViewModel viewModel;
    public final SignedIn signedIn;
    public final String text;
    public final Function0 onAction;
    /**
     * Changed-flag bits of the original call; invoke ORs in 1 before reusing them.
     */
    public final int changed;

    public ActionTask(ColumnScope contentScope,
                      MessengerViewModel messageTap, SignedIn signedIn, String str,
                      Function0 function0, int changedFlags, int kind) {

        this.$privacyEnabled = kind;

        this.scope = contentScope;
        this.viewModel = messageTap;
        this.signedIn = signedIn;
        this.text = str;
        this.onAction = function0;
        this.changed = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$privacyEnabled) {
            case 0: {
                Composer androidComposeView1 = (Composer) obj;
                ((Integer) obj2).getClass();
                int writeSingleUserKey = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = this.text;
                Function0 function0 = this.onAction;
                CallPanels.contactPhaseContent(this.scope, this.viewModel, this.signedIn, str, function0, androidComposeView1, writeSingleUserKey);
                return Unit.INSTANCE;
            }
            default: {
                Composer androidComposeView1 = (Composer) obj;
                ((Integer) obj2).getClass();
                int writeSingleUserKey = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = this.text;
                Function0 function0 = this.onAction;
                CallPanels.contactPhaseContent(this.scope, this.viewModel, this.signedIn, str, function0, androidComposeView1, writeSingleUserKey);
                return Unit.INSTANCE;
            }
        }
    }
}
