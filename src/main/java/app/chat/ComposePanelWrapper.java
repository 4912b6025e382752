/*
 * Restart callback for CallPanels.AvatarBadge. It keeps the tag, enabled flag, blob reference,
 * view model and weight from the first call. When invoked, it passes them on with the Composer,
 * the stored flags with bit 0 set, and mode as the final argument.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.model.BlobRef;

public final class ComposePanelWrapper implements Function2 {
    public final BlobRef args;
    public final int flags;
    public final boolean enabled;
    public final int mode;
    public final MessengerViewModel viewModel;
    public final float weight;
    public final String tag;

    public ComposePanelWrapper(String str, boolean z, BlobRef blobRef, MessengerViewModel messengerViewModel, float f, int i, int i2) {
        this.tag = str;
        this.enabled = z;
        this.args = blobRef;
        this.viewModel = messengerViewModel;
        this.weight = f;
        this.flags = i;
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        CallPanels.AvatarBadge(this.tag, this.enabled, this.args, this.viewModel, this.weight, composer, updateChangedFlags, this.mode);
        return Unit.INSTANCE;
    }
}
