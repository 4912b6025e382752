/*
 * Packs the arguments of one of three composables so Compose can call that composable again
 * through a two-argument function. index picks the target, and invoke casts the stored fields back
 * to the types that composable needs.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.messaging.ConvFlags;

public final class DeferredAction implements Function2 {
    public final int index;
    public final Object target;
    public final Object source;
    public final String label;
    public final boolean enabled;
    /**
     * Typed as the common Function parent because it holds a Function1 for renderGroups and a
     * Function0 for the other two targets.
     */
    public final Function callback;
    public final int flags;

    /**
     * Always sets index 1, so this constructor always leads to renderGroups.
     */
    public DeferredAction(MessengerViewModel messengerViewModel, SignedIn signedIn, String str, boolean z, Function1 function1, int i) {
        this.index = 1;
        this.target = messengerViewModel;
        this.source = signedIn;
        this.label = str;
        this.enabled = z;
        this.callback = function1;
        this.flags = i;
    }

    /**
     * Here label comes before source. Index 0 expects an ImageVector and a String, and any other value
     * expects a MessengerViewModel and ConvFlags.
     */
    public DeferredAction(Object obj, String str, Object obj2, boolean z, Function0 function0, int i, int i2) {
        this.index = i2;
        this.target = obj;
        this.label = str;
        this.source = obj2;
        this.enabled = z;
        this.callback = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts target, source and callback to fixed types; if the constructor stored
        // other types, the cast throws ClassCastException when the composable runs again.
        switch (this.index) {
            case 0:
                // The Composer comes from invoke's first argument and the second argument is
                // unused; flags gain bit 1 before updateChangedFlags.
                CardScreens.GroupIconButton((ImageVector) this.target, this.label, (String) this.source, this.enabled, (Function0) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                CardScreens.renderGroups((MessengerViewModel) this.target, (SignedIn) this.source, this.label, this.enabled, (Function1) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ScreenComposables.ThreadDialog((MessengerViewModel) this.target, this.label, (ConvFlags) this.source, this.enabled, (Function0) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
