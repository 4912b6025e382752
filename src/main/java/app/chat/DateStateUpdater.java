/*
 * Confirm handlers for a date picker, chosen by kind. Both read the picker's selected time in
 * milliseconds and turn it into an epoch day by whole-day division. Kind 0 stores that day in
 * date, hides the picker, and sets dateValid to false if no day has been set. Other kinds treat
 * date as a string key and visible and dateValid as LocalDate holders, move one or both days, then
 * clear date.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.compose.material3.DatePickerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.time.LocalDate;

public final class DateStateUpdater implements Function0 {
    public final int kind;
    public final DatePickerState timestampSource;
    public final MutableState date;
    public final MutableState visible;
    public final MutableState dateValid;

    public DateStateUpdater(DatePickerState timestampSource, MutableState date, MutableState visible, MutableState dateValid, int kind) {
        this.kind = kind;
        this.timestampSource = timestampSource;
        this.date = date;
        this.visible = visible;
        this.dateValid = dateValid;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Number dayMillis = this.timestampSource.getSelectedDateMillis();
                MutableState mutableState = this.date;
                if (dayMillis != null) {
                    // Integer division by 86400000 ms per day gives the UTC epoch day, so
                    // 1700000000000 ms becomes day 19675. A null selection leaves the earlier date
                    // in place.
                    mutableState.setValue(LocalDate.ofEpochDay(dayMillis.longValue() / 86400000));
                }
                // The picker is hidden whether or not a day was chosen.
                this.visible.setValue(false);
                LocalDate localDate = (LocalDate) mutableState.getValue();
                MutableState mutableState2 = this.dateValid;
                // A non-null date leaves dateValid untouched; only a missing date forces it to
                // false.
                if (localDate == null) {
                    mutableState2.setValue(false);
                    break;
                }
                break;
            default:
                Number number = this.timestampSource.getSelectedDateMillis();
                MutableState mutableState3 = this.date;
                if (number != null) {
                    LocalDate ofEpochDay = LocalDate.ofEpochDay(number.longValue() / 86400000);
                    String displayKey = (String) mutableState3.getValue();
                    MutableState mutableState4 = this.dateValid;
                    if (Intrinsics.areEqual(displayKey, "day")) {
                        // Shift the second date by the same number of days the first one moved
                        long epochDay = ofEpochDay.toEpochDay() - ((LocalDate) this.visible.getValue()).toEpochDay();
                        // Example: visible on day 100 and a new pick on day 103 give a shift of 3,
                        // so dateValid moves from day 110 to day 113 and the gap of 10 between
                        // them is kept.
                        this.visible.setValue(ofEpochDay);
                        mutableState4.setValue(((LocalDate) mutableState4.getValue()).plusDays(epochDay));
                    } else {
                        // Any key other than "day" replaces only dateValid and leaves visible as
                        // it was.
                        mutableState4.setValue(ofEpochDay);
                    }
                }
                // The key state is cleared on every call, including when the picker has no
                // selection.
                mutableState3.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
