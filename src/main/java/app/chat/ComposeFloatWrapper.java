/*
 * Restart callback that calls CallComposables.ParticipantTile again with the captured CallAction
 * and size. It uses the Composer it is given and the stored changed-flags with bit 0 set.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeFloatWrapper implements Function2 {
    public final CallAction arg;
    public final float size;
    public final int flags;

    public ComposeFloatWrapper(CallAction reply, float f, int i) {
        this.arg = reply;
        this.size = f;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        CallComposables.ParticipantTile(this.arg, this.size, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
