/*
 * Compose restart lambda. When Compose re-invokes it with a Composer, it calls one of four
 * composables again with the saved BlobRef, view model and change flags. The kind picks the
 * composable: 0 showVoiceImage, 1 showVoiceItem, 2 showStoryPhoto, and any other value
 * mediaOrLoading.
 */
package app.chat;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.model.BlobRef;

public final class DelayedAction implements Function2 {
    public final int kind;
    public final BlobRef target;
    public final MessengerViewModel scope;
    /**
     * The $changed bits of the original call. Each restart sets the lowest bit with OR, as Compose
     * restart lambdas do, and then passes the result through updateChangedFlags.
     */
    public final int flags;

    public DelayedAction(BlobRef blobRef, MessengerViewModel messengerViewModel, int i, int i2) {
        this.kind = i2;
        this.target = blobRef;
        this.scope = messengerViewModel;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                CallPanels.showVoiceImage(this.target, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                CallPanels.showVoiceItem(this.target, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                ScreenComposables.showStoryPhoto(this.target, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ScreenComposables.mediaOrLoading(this.target, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
