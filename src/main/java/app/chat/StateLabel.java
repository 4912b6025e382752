package app.chat;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.util.ComposeAdapters;
import java.time.LocalDate;
import java.time.ZoneId;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * A lost R8 lambda group of button labels drawn from a state. Kind 1 is the new card's seal day
 * ("card-seal-day"): the picked day in the long date style (CardDesigns.formatDate), or a prompt
 * while none is picked.
 */
public final class StateLabel implements Function3 {
    public final MutableState state;
    public final int kind;

    public StateLabel(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        Intrinsics.checkNotNullParameter((RowScope) obj, "$this$TextButton");
        if ((((Integer) obj3).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LocalDate day = (LocalDate) this.state.getValue();
            String label = day == null ? "Pick a day"
                    : CardDesigns.formatDate(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            ComposeAdapters.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
