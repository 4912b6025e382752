package app.chat;

import android.content.Context;

import java.util.List;

public final class ContextLoadAction implements m2.a_2 {
    public final Context context; public final int kind;
    public final U.Y_2 pending, result;
    public ContextLoadAction(Context context, int kind,
            U.Y_2 pending,
            U.Y_2 result) {
        this.context = context; this.kind = kind; this.pending = pending; this.result = result;
    }
    @Override public final Object a() {
        Context context = this.context;
        n2.j_2.e(context, "context");
        // The name saved for kind is set to empty and pending is cleared first, so the reloaded
        // list already reflects the cleared entry.
        ContinuousSection.saveAreaName(kind, context, "");
        pending.setValue(null);
        List refreshed = ContinuousSection.loadSavedAreas(context);
        result.setValue(refreshed);
        return Z1.o_2.a;
    }
}
