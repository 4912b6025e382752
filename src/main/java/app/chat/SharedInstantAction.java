/*
 * Re-runs ActionButton.FilteredList with the captured messages, number set, isMine flag, sentAt
 * time and retry callback, as a (Composer, Integer) -> Unit function. Every mode value makes the
 * same call.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.time.Instant;
import java.util.List;
import java.util.Set;

public final class SharedInstantAction implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the switch branch in invoke; the constructor takes it last, after changed.
     */
    public final int mode;
    public final List messages;
    public final Set numbers;
    public final boolean isMine;
    public final Instant sentAt;
    public final kotlin.jvm.functions.Function0 onRetry;

    /**
     * Changed flags of the original call; invoke ORs in 1 and passes them through
     * RecomposeScopeImplKt.updateChangedFlags.
     */
    public final int changed;

    public SharedInstantAction(List messages, Set
            numbers, boolean isMine, Instant sentAt, kotlin.jvm.functions.Function0 onRetry,
                               int changed, int mode) {
        this.mode = mode;
        this.messages = messages;
        this.numbers = numbers;
        this.isMine = isMine;
        this.sentAt = sentAt;
        this.onRetry = onRetry;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        kotlin.jvm.functions.Function0 function0;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                function0 = this.onRetry;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ActionButton.FilteredList(this.messages, this.numbers, this.isMine, this.sentAt, function0, composer, flags);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                function0 = this.onRetry;
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ActionButton.FilteredList(this.messages, this.numbers, this.isMine, this.sentAt, function0, composer2, flags2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
