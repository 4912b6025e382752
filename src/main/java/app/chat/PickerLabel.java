package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.util.ComposeAdapters;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * A lost R8 lambda group of composable contents: the label of one of the event editor's picker
 * buttons (EventEditorContent), the day or time [state] holds, written with [formatter]. Kinds 1
 * (start day), 2 (start time), 3 (end day) and 0 (end time) all show their value so.
 */
public final class PickerLabel implements Function3 {
    public final DateTimeFormatter formatter;
    public final MutableState state;
    public final int kind;

    public PickerLabel(DateTimeFormatter formatter, MutableState state, int kind) {
        this.formatter = formatter;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
        // Skips when the flags report no change and the composer can skip.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String label = this.formatter.format((TemporalAccessor) this.state.getValue());
            ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
