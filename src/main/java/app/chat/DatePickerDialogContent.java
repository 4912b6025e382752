package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both variant values run identical code: the receiver is checked, then the date picker is drawn
 * from content.
 */
public final class DatePickerDialogContent implements Function3 {
    public final R.g1_2 content;
    public final int variant;

    public DatePickerDialogContent(R.g1_2 datePickerState, int i) {
        this.variant = i;
        this.content = datePickerState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        A.B_2 scope = (A.B_2) obj;
        U.q_2 composer = (U.q_2) obj2;
        // Unboxing obj3 throws if it is null.
        int iIntValue = (Integer) obj3;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$this$DatePickerDialog");
                // Flags & 17 == 16 (for example 18 & 17 = 16) with composer.B() true leaves only
                // composer.P().
                if ((iIntValue & 17) == 16 && composer.B()) {
                    composer.P();
                } else {
                    R.f1_2.b(this.content, null, null, null, null, false, null, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(scope, "$this$DatePickerDialog");
                if ((iIntValue & 17) == 16 && composer.B()) {
                    composer.P();
                } else {
                    R.f1_2.b(this.content, null, null, null, null, false, null, composer, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
