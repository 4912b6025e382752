/*
 * Builds an Event from the values in a set of form states and hands it to onSave. An existing
 * event keeps its id and rev, and a new one gets a random UUID and rev 1. allDayState decides the
 * shape. An all-day event stores a start date and an optional day count, with no times or zone. A
 * timed event stores the start timestamp, an optional end timestamp and the zone id.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import app.model.Event;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.UUID;

public final class SendMessageAction implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function1 onSave;

    public final Event existing;

    public final long startAt;

    public final Long endAt;

    public final ZoneId zone;
    public final MutableState endDateState;
    public final MutableState startDateState;

    public final MutableState titleState;

    public final MutableState allDayState;

    public final MutableState hasEndState;

    public final MutableState detailsState;

    public final MutableState extraState;

    public SendMessageAction(kotlin.jvm.functions.Function1 function1, Event event, long j, Long l, ZoneId zoneId, MutableState contactsState, MutableState contactsState2, MutableState contactsState3, MutableState contactsState4, MutableState contactsState5, MutableState contactsState6, MutableState contactsState7) {
        this.onSave = function1;
        this.existing = event;
        this.startAt = j;
        this.endAt = l;
        this.zone = zoneId;
        this.endDateState = contactsState;
        this.startDateState = contactsState2;
        this.titleState = contactsState3;
        this.allDayState = contactsState4;
        this.hasEndState = contactsState5;
        this.detailsState = contactsState6;
        this.extraState = contactsState7;
    }

    @Override
    public final Object invoke() {
        LocalDate localDate = (LocalDate) this.endDateState.getValue();
        // Inclusive day span; for example, start epoch day 100 and end epoch day 102 give 102 -
        // 100 + 1 = 3.
        int jEpochDay = (int) ((localDate.toEpochDay() - ((LocalDate) this.startDateState.getValue()).toEpochDay()) + 1L);
        Event event = this.existing;
        String id = event != null ? event.id : UUID.randomUUID().toString();
        int rev = event != null ? event.rev : 1;
        String strK0 = kotlin.text.StringsKt.trim((String) this.titleState.getValue()).toString();
        Long l = ((Boolean) this.allDayState.getValue()).booleanValue() ? null : Long.valueOf(this.startAt);
        // The end time is kept only for timed events with hasEnd set, and is null otherwise.
        Long l4 = ((Boolean) this.allDayState.getValue()).booleanValue() ? null : ((Boolean) this.hasEndState.getValue()).booleanValue() ? this.endAt : null;
        String string = ((Boolean) this.allDayState.getValue()).booleanValue() ? ((LocalDate) this.startDateState.getValue()).toString() : null;
        Integer num;
        if (((Boolean) this.allDayState.getValue()).booleanValue() && ((Boolean) this.hasEndState.getValue()).booleanValue()) {
            // Clamped to 1..31, so a span of 40 is stored as 31. A span of 1 or less, including an
            // end date before the start, becomes null, so a single-day event stores no count.
            int days = (int) kotlin.ranges.RangesKt.coerceIn(jEpochDay, 1L, 31L);
            num = days <= 1 ? null : Integer.valueOf(days);
        } else {
            num = null;
        }
        String zoneId = ((Boolean) this.allDayState.getValue()).booleanValue() ? null : this.zone.getId();
        String details = kotlin.text.StringsKt.trim((String) this.detailsState.getValue()).toString();
        String extra = kotlin.text.StringsKt.trim((String) this.extraState.getValue()).toString();
        // After trimming, empty details or extra are stored as null, while the title is trimmed
        // but kept even when empty. The last argument is always false.
        Event event3 = new Event(id, rev, strK0, l, l4, string, num, zoneId, details.length() > 0 ? details : null, extra.length() > 0 ? extra : null, false);
        kotlin.jvm.functions.Function1 function1 = this.onSave;
        function1.invoke(event3);
        return kotlin.Unit.INSTANCE;
    }
}
