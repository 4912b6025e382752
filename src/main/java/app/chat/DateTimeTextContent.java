package app.chat;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Kinds 0 and 2 expect timeState to hold a LocalTime, while 1 and any other kind expect a
 * LocalDate. A state holding the other type fails with ClassCastException when drawn.
 */
public final class DateTimeTextContent implements m2.f_2 {

    public final int kind;
    public final DateTimeFormatter formatter;
    public final U.Y_2 timeState;

    public DateTimeTextContent(DateTimeFormatter formatter, U.Y_2 timeState, int kind) {
        this.kind = kind;
        this.formatter = formatter;
        this.timeState = timeState;
    }

    @Override
    public final Object e(Object o1, Object o2, Object o3) {
        switch (kind) {
            case 0:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    n2.j_2.e(rowScope, "$this$TextButton");
                    // When (changed & 0x11) is 16 and composer.B() holds, only composer.P() runs
                    // and no text is drawn; every branch follows this rule.
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String timeFormatter;
                        // The formatter may only use fields the value has; a date pattern such as
                        // "yyyy-MM-dd" on a LocalTime throws UnsupportedTemporalTypeException.
                        // With "HH:mm", a LocalTime of 9:05 shows as "09:05".
                        n2.j_2.d(timeFormatter = ((LocalTime) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(timeFormatter, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 0, 0, 131070);
                    }
                    return Z1.o_2.a;
                }
            case 1:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    n2.j_2.e(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String text;
                        n2.j_2.d(text = ((LocalDate) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 131070);
                    }
                    return Z1.o_2.a;
                }
            case 2:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    n2.j_2.e(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String fmt;
                        n2.j_2.d(fmt = ((LocalTime) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(fmt, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 131070);
                    }
                    return Z1.o_2.a;
                }
            default:
                {
                    A.q0_2 rowScope = (A.q0_2) o1;
                    U.q_2 composer = (U.q_2) o2;
                    int changed = (Integer) o3;
                    n2.j_2.e(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.B()) {
                        composer.P();
                    } else {
                        String formatted;
                        n2.j_2.d(formatted = ((LocalDate) timeState.getValue()).format(formatter), "format(...)");
                        R.F2_2.b(formatted, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer, 0, 0, 131070);
                    }
                    return Z1.o_2.a;
                }
        }
    }
}
