/*
 * Checks that the 10–12 March 2024 range accepts instants from its first millisecond through its
 * last, rejects those just outside, and accepts only 2024 among the years tried.
 */
package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import org.junit.Test;

public class DateRangeMatcherTest {
    private final DateRangeMatcher range = new DateRangeMatcher(LocalDate.of(2024, 3, 10), LocalDate.of(2024, 3, 12));

    @Test
    public void datesAreSelectableOnlyWithinInclusiveBounds() {
        // Epoch day times 86,400,000 gives UTC midnight in milliseconds; adding day − 1 gives that
        // day's last millisecond.
        long day = 86400000L;
        assertTrue(range.isSelectableDate(LocalDate.of(2024, 3, 10).toEpochDay() * day));
        assertTrue(range.isSelectableDate(LocalDate.of(2024, 3, 12).toEpochDay() * day + day - 1));
        assertFalse(range.isSelectableDate(LocalDate.of(2024, 3, 9).toEpochDay() * day + day - 1));
        assertFalse(range.isSelectableDate(LocalDate.of(2024, 3, 13).toEpochDay() * day));
    }

    @Test
    public void yearsAreComparedWholly() {
        assertTrue(range.isSelectableYear(2024));
        assertFalse(range.isSelectableYear(2023));
        assertFalse(range.isSelectableYear(2025));
    }
}
