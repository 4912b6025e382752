package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Kinds 0 and 2 expect timeState to hold a LocalTime, while 1 and any other kind expect a
 * LocalDate. A state holding the other type fails with ClassCastException when drawn.
 */
public final class DateTimeTextContent implements Function3 {

    public final int kind;
    public final DateTimeFormatter formatter;
    public final U.Y_2 timeState;

    public DateTimeTextContent(DateTimeFormatter formatter, U.Y_2 timeState, int kind) {
        this.kind = kind;
        this.formatter = formatter;
        this.timeState = timeState;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        switch (kind) {
            case 0:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    // When (changed & 0x11) is 16 and composer.B() holds, only composer.P() runs
                    // and no text is drawn; every branch follows this rule.
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String timeFormatter;
                        // The formatter may only use fields the value has; a date pattern such as
                        // "yyyy-MM-dd" on a LocalTime throws UnsupportedTemporalTypeException.
                        // With "HH:mm", a LocalTime of 9:05 shows as "09:05".
                        Intrinsics.checkNotNullExpressionValue(timeFormatter = ((LocalTime) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(timeFormatter, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String text;
                        Intrinsics.checkNotNullExpressionValue(text = ((LocalDate) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String fmt;
                        Intrinsics.checkNotNullExpressionValue(fmt = ((LocalTime) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(fmt, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String formatted;
                        Intrinsics.checkNotNullExpressionValue(formatted = ((LocalDate) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(formatted, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
