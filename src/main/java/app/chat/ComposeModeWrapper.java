/*
 * Restart callback shared by four CallPanels composables that all take the same column scope, view
 * model and signed-in session; mode chooses which one is called again. Each branch takes the
 * Composer from the first argument and ignores the Integer. It passes the stored flags, with bit 0
 * set, through updateChangedFlags.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeModeWrapper implements Function2 {
    public final int flags;
    public final int mode;
    public final ColumnScope state;
    public final SignedIn session;
    public final MessengerViewModel viewModel;

    public ComposeModeWrapper(ColumnScope contentScope, MessengerViewModel messengerViewModel, SignedIn signedIn, int i, int i2) {
        // Mode 0 gives SessionPanel, 1 and 2 give showMailboxes, and any other value, such as 3 or
        // -1, gives ProfileHeader.
        this.mode = i2;
        this.state = contentScope;
        this.viewModel = messengerViewModel;
        this.session = signedIn;
        // flags are the changed-flags of the first call. Because the fields are final, they are
        // reused unchanged for every later invocation.
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CallPanels.SessionPanel(this.state, this.viewModel, this.session, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CallPanels.showMailboxes(this.state, this.viewModel, this.session, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CallPanels.showMailboxes(this.state, this.viewModel, this.session, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            // default catches every mode not matched above, so another panel would need its own
            // case before it.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CallPanels.ProfileHeader(this.state, this.viewModel, this.session, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
