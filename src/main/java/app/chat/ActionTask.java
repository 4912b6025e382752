package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call to CallPanels.contactPhaseContent. The last constructor argument is stored in
 * $privacyEnabled and picks the branch, and every value other than 0 takes the default branch.
 */
public final class ActionTask implements Function2 {

    public final int $privacyEnabled;

    public final A.B_2 scope;
    public final MessengerViewModel viewModel;
    public final SignedIn signedIn;
    public final String text;
    public final Function0 onAction;
    public final int changed;

    public ActionTask(A.B_2 contentScope,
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
                U.q_2 androidComposeView1 = (U.q_2) obj;
                ((Integer) obj2).getClass();
                // The second argument must be a non-null Integer, and its value is unused. The low
                // bit of changed is always set before it is passed on.
                int writeSingleUserKey = U.d_2.X(this.changed | 1);
                String str = this.text;
                Function0 function0 = this.onAction;
                CallPanels.contactPhaseContent(this.scope, this.viewModel, this.signedIn, str, function0, androidComposeView1, writeSingleUserKey);
                return Unit.INSTANCE;
            }
            default: {
                U.q_2 androidComposeView1 = (U.q_2) obj;
                ((Integer) obj2).getClass();
                int writeSingleUserKey = U.d_2.X(this.changed | 1);
                String str = this.text;
                Function0 function0 = this.onAction;
                CallPanels.contactPhaseContent(this.scope, this.viewModel, this.signedIn, str, function0, androidComposeView1, writeSingleUserKey);
                return Unit.INSTANCE;
            }
        }
    }
}
