/*
 * Supplies the body of a date picker dialog as a composable lambda that takes a ColumnScope
 * receiver, a Composer and an int of change flags. It either skips the current group or emits a
 * material DatePicker bound to the stored DatePickerState.
 */
package app.chat;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerDialogContent implements Function3 {
    /**
     * The DatePicker reads this state on every pass, so the picker shows whatever selection the
     * state holds when it recomposes.
     */
    public final DatePickerState content;
    /**
     * Chooses a switch branch in invoke: 0 takes the first case and any other value takes the
     * default case. Both branches run the same null check and the same DatePicker call.
     */
    public final int variant;

    public DatePickerDialogContent(DatePickerState datePickerState, int i) {
        this.variant = i;
        this.content = datePickerState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        ColumnScope scope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        int iIntValue = (Integer) obj3;
        switch (i) {
            case 0:
                // Throws if the receiver scope is null, and does so before any composer call is
                // made.
                Intrinsics.checkNotNullParameter(scope, "$this$DatePickerDialog");
                // Flags & 17 == 16 (for example 18 & 17 = 16) with composer.getSkipping() true leaves only
                // composer.skipToGroupEnd().
                if ((iIntValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DatePickerKt.DatePicker(this.content, null, null, null, null, false, null, composer, 0, 126);
                }
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(scope, "$this$DatePickerDialog");
                if ((iIntValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DatePickerKt.DatePicker(this.content, null, null, null, null, false, null, composer, 0, 126);
                }
                return Unit.INSTANCE;
        }
    }
}
