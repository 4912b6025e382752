/*
 * Holds an immutable event time span made of a start instant, an optional end, an all-day flag and
 * an optional zone name, with value equality over all four fields so spans built from the same
 * values compare and hash alike.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class CalendarSpan {
    public final boolean allDay;
    public final long beginMillis;
    /**
     * Nullable; a null end compares equal only to another null end and adds 0 to the hash.
     */
    public final Long endMillis;
    public final String zone;

    /**
     * The parameter order differs from the field order: allDay comes last here.
     */
    public CalendarSpan(long beginMillis2, Long endMillis2, String zone2, boolean allDay2) {
        this.beginMillis = beginMillis2;
        this.endMillis = endMillis2;
        this.allDay = allDay2;
        this.zone = zone2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CalendarSpan)) {
            return false;
        }
        CalendarSpan calendarSpan = (CalendarSpan) other;
        // Intrinsics.areEqual accepts null on either side, so spans with no end or no zone still
        // compare without throwing.
        return this.beginMillis == calendarSpan.beginMillis && Intrinsics.areEqual(this.endMillis, calendarSpan.endMillis) && this.allDay == calendarSpan.allDay && Intrinsics.areEqual(this.zone, calendarSpan.zone);
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.beginMillis) * 31;
        Long l = this.endMillis;
        int hashCode2 = l == null ? 0 : l.hashCode();
        boolean b = this.allDay;
        String str = this.zone;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        // Fields are folded in a fixed order: beginMillis times 31, plus the end hash, times 31,
        // then allDay through DataUtils.mixHash, and the zone hash (0 when null) is added last.
        return DataUtils.mixHash((hashCode + hashCode2) * 31, 31, b) + i;
    }

    @Override
    public final String toString() {
        return DataUtils.finishString(new StringBuilder("CalendarSpan(beginMillis=").append(this.beginMillis).append(", endMillis=").append(this.endMillis)
                .append(", allDay=").append(this.allDay).append(", zone="), this.zone, ")");
    }
}
