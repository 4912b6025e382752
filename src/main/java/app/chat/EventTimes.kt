@file:JvmName("EventTimes")

package app.chat

import android.content.Intent
import android.provider.CalendarContract
import app.model.Event
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

// The EventTimes holder, lost with its code: what an event card (EventComposables.eventCard) says
// of when the event is, and the calendar entry "Add to calendar" hands to the calendar app.

/** The event's day of an all-day event, null when it has none or it can't be read. */
private fun startDay(event: Event): LocalDate? = event.day?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

/**
 * When [event] is, in the phone's zone: the start day and time and the end's time (or day and
 * time when it ends on another day); an all-day event's day, or its first and last day.
 */
fun whenLine(event: Event): String {
    val zone = ZoneId.systemDefault()
    val dayFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    val timeFormat = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    val start = event.start
    if (start != null) {
        val from = Instant.ofEpochSecond(start).atZone(zone)
        val line = from.format(dayFormat) + ", " + from.format(timeFormat)
        val end = event.end ?: return line
        val to = Instant.ofEpochSecond(end).atZone(zone)
        val toText = if (to.toLocalDate() == from.toLocalDate()) to.format(timeFormat) else to.format(dayFormat) + ", " + to.format(timeFormat)
        return "$line – $toText"
    }
    val day = startDay(event) ?: return event.day ?: ""
    val days = event.days ?: 1
    return if (days > 1) day.format(dayFormat) + " – " + day.plusDays(days - 1L).format(dayFormat) else day.format(dayFormat)
}

/**
 * The calendar app's insert of [event] (title, place, note, start and end, all-day when it has a
 * day only), or null when the event gives no time to put it at.
 */
fun calendarEntry(event: Event): Intent? {
    val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, event.title)
    event.place?.let { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
    event.note?.let { intent.putExtra(CalendarContract.Events.DESCRIPTION, it) }
    val start = event.start
    if (start != null) {
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start * 1000)
        event.end?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it * 1000) }
        return intent
    }
    val day = startDay(event) ?: return null
    // An all-day entry runs from the first day's start to the day after the last, in UTC.
    val from = day.atStartOfDay(ZoneId.of("UTC")).toEpochSecond() * 1000
    val to = day.plusDays((event.days ?: 1).toLong()).atStartOfDay(ZoneId.of("UTC")).toEpochSecond() * 1000
    return intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, from)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, to)
}
