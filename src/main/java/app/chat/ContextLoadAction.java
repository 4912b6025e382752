/*
 * Callback that saves an empty area name for slot kind, resets pending to null, then reloads the
 * saved-area list into result so that observers of result see the new list.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.List;

public final class ContextLoadAction implements Function0 {
    public final Context context; public final int kind;
    public final MutableState pending, result;
    public ContextLoadAction(Context context, int kind,
            MutableState pending,
            MutableState result) {
        this.context = context; this.kind = kind; this.pending = pending; this.result = result;
    }
    @Override public final Object invoke() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The save must come before the reload, or the refreshed list would still show the old
        // entry for this slot.
        ActionButton.saveAreaName(kind, context, "");
        pending.setValue(null);
        List refreshed = ActionButton.loadSavedAreas(context);
        result.setValue(refreshed);
        return Unit.INSTANCE;
    }
}
