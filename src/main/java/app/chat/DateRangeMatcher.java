package app.chat;

import androidx.compose.material3.SelectableDates;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

/**
 * Selectable dates within the inclusive range [start, end].
 *
 * isSelectableDate converts epoch millis to whole days since the epoch and compares them against the
 * epoch days of both bounds.
 */
public final class DateRangeMatcher implements SelectableDates {
    public final LocalDate start;

    public final LocalDate end;

    public DateRangeMatcher(LocalDate start, LocalDate end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean isSelectableYear(int year) {
        LocalDate from = this.start;
        LocalDate to = this.end;
        // Only years are compared, so every day of the start and end years passes isSelectableYear, including
        // days outside [start, end].
        return from.getYear() <= year && year <= to.getYear();
    }

    @Override
    public final boolean isSelectableDate(long millis) {
        // Whole UTC days, truncated toward zero: 86,399,999 ms is day 0, and so is -1 ms.
        long day = TimeUnit.MILLISECONDS.toDays(millis);
        LocalDate from = this.start;
        LocalDate to = this.end;
        return from.toEpochDay() <= day && day <= to.toEpochDay();
    }
}
