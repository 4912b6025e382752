/*
 * Content of a text button that shows the current value of timeState formatted with formatter.
 * Compose calls it with the button's RowScope, a composer and a change mask. Unless the call can
 * be skipped, it reads timeState, formats the value and emits a single text. Kinds 0 and 2 cast
 * the state to LocalTime; kind 1 and any other value cast it to LocalDate. The kind therefore has
 * to match the type stored in timeState and the fields the formatter prints.
 */
package app.chat;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public final class DateTimeTextContent implements Function3 {

    public final int kind;
    /**
     * The formatter is applied to whatever timeState holds. A pattern that asks for fields the
     * value lacks, such as a day on a LocalTime, makes format throw
     * UnsupportedTemporalTypeException.
     */
    public final DateTimeFormatter formatter;
    /**
     * The state is read on every call that is not skipped, so a new value is formatted again when
     * Compose recomposes this content.
     */
    public final MutableState timeState;

    public DateTimeTextContent(DateTimeFormatter formatter, MutableState timeState, int kind) {
        this.kind = kind;
        this.formatter = formatter;
        this.timeState = timeState;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        switch (kind) {
            case 0:
                {
                    RowScope rowScope = (RowScope) o1;
                    Composer composer = (Composer) o2;
                    int changed = (Integer) o3;
                    // The receiver is only checked for null; the label is a plain text inside the
                    // button's row.
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    // When (changed & 0x11) is 16 and composer.getSkipping() holds, only composer.skipToGroupEnd() runs
                    // and no text is drawn; every branch follows this rule.
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String timeFormatter;
                        // A LocalDate in the state makes this cast throw ClassCastException. For
                        // example, a pattern of HH:mm with a time of 9:05 gives the text 09:05.
                        Intrinsics.checkNotNullExpressionValue(timeFormatter = ((LocalTime) timeState.getValue()).format(formatter), "format(...)");
                        // Only the text and the composer are supplied; every styling argument is
                        // passed as null, zero or false.
                        ComposeAdapters.text(timeFormatter, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    RowScope rowScope = (RowScope) o1;
                    Composer composer = (Composer) o2;
                    int changed = (Integer) o3;
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String text;
                        // This works like kind 0 but casts to LocalDate, so the state must hold a
                        // date for this kind.
                        Intrinsics.checkNotNullExpressionValue(text = ((LocalDate) timeState.getValue()).format(formatter), "format(...)");
                        ComposeAdapters.text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    RowScope rowScope = (RowScope) o1;
                    Composer composer = (Composer) o2;
                    int changed = (Integer) o3;
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String fmt;
                        // Kind 2 matches kind 0 step for step: a LocalTime formatted the same way.
                        Intrinsics.checkNotNullExpressionValue(fmt = ((LocalTime) timeState.getValue()).format(formatter), "format(...)");
                        ComposeAdapters.text(fmt, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RowScope rowScope = (RowScope) o1;
                    Composer composer = (Composer) o2;
                    int changed = (Integer) o3;
                    Intrinsics.checkNotNullParameter(rowScope, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String formatted;
                        // Kind 3 or any unexpected kind reaches this branch, so an out-of-range
                        // kind still formats a LocalDate instead of failing in the switch.
                        Intrinsics.checkNotNullExpressionValue(formatted = ((LocalDate) timeState.getValue()).format(formatter), "format(...)");
                        ComposeAdapters.text(formatted, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
