/*
 * Holds one event in final fields and writes it as a JSON object whose time part is either a timed
 * start, with optional end and zone, or an all-day day, with an optional day count. The title,
 * place and note getters cut text to fixed grapheme-cluster limits through the shared take helper.
 * copy builds a new event that swaps in the id, revision and cancel state under a bit mask.
 * equals, hashCode and toString cover all eleven fields.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.collections.CollectionsKt;

/**
 * An event.
 *
 * Serialised as a single JSON object, with "start" (and possibly "end" and
 * "tz") or else "day" (and possibly "days").
 */

public final class Event {

    /**
     * Checks only the shape: four digits, a hyphen, two digits, a hyphen, two digits. It does not
     * check that the month or day number is in range.
     */
    public static final @NonNull Regex DATE_PATTERN =
            new Regex("\\d{4}-\\d{2}-\\d{2}");

    /**
     * identifies this event
     */
    public final @NonNull String id;

    /**
     * revision number
     */
    public final int rev;

    /**
     * what it is called
     */
    public final @NonNull String title;

    /**
     * when it starts if a timed event, or null
     */
    public final @Nullable Long start;

    /**
     * when it finishes, or null
     */
    public final @Nullable Long end;

    /**
     * yyyy-mm-dd day, or null
     */
    public final @Nullable String day;

    /**
     * the number of days, written to JSON only if more than 1
     */
    public final @Nullable Integer days;

    /**
     * time zone name, or null
     */
    public final @Nullable String tz;

    /**
     * where it happens
     */
    public final @Nullable String place;

    /**
     * details
     */
    public final @Nullable String note;

    /**
     * whether it is cancelled
     */
    public final boolean cancelled;

    /**
     * Stores the values as given, without checks, so start and day may both be set; toJson then
     * writes only the start branch.
     */
    public Event(final @NonNull String id, final int rev,
                 final @NonNull String title, final @Nullable Long start,
                 final @Nullable Long end, final @Nullable String day,
                 final @Nullable Integer days, final @Nullable String tz,
                 final @Nullable String place, final @Nullable String note,
                 final boolean cancelled) {
        this.id = id;
        this.rev = rev;
        this.title = title;
        this.start = start;
        this.end = end;
        this.day = day;
        this.days = days;
        this.tz = tz;
        this.place = place;
        this.note = note;
        this.cancelled = cancelled;
    }

    // Casts

    /**
     * @return this serialised into JSON.
     */
    public @NonNull String toJson() {
        // Keys are collected in a fixed order (id, rev, title, time fields, place, note, cancel)
        // and joined at the end, so an absent optional field leaves neither a key nor a stray
        // comma.
        final Collection<String> pairs = new ArrayList<>();
        pairs.add("\"id\":" + WireCodec.jsonQuote(id));
        pairs.add("\"rev\":" + rev);
        pairs.add("\"title\":" + WireCodec.jsonQuote(title));
        // A non-null start wins: day and days are then left out even if they are set, and end and
        // tz are written only under a start. When start and day are both null, the object carries
        // no time keys at all.
        if (start != null) {
            pairs.add("\"start\":" + start);
            if (end != null) {
                pairs.add("\"end\":" + end);
            }
            if (tz != null) {
                pairs.add("\"tz\":" + WireCodec.jsonQuote(tz));
            }
        } else if (day != null) {
            pairs.add("\"day\":" + WireCodec.jsonQuote(day));
            // A null count, or a count of 1 or less, is left out, so a one-day event writes only
            // day; days 3 writes "days":3.
            if (days != null && days > 1) {
                pairs.add("\"days\":" + days);
            }
        }
        if (place != null) {
            pairs.add("\"place\":" + WireCodec.jsonQuote(place));
        }
        if (note != null) {
            pairs.add("\"note\":" + WireCodec.jsonQuote(note));
        }
        // Cancel is written as the number 1 and only when true, so an event that is not cancelled
        // has no cancel key.
        if (cancelled) {
            pairs.add("\"cancel\":1");
        }
        // A limit of -1 means no limit, so the "..." marker is never used and every pair is
        // joined.
        return CollectionsKt.joinToString(pairs, ",", "{", "}", -1, "...", null);
    }

    /**
     * Returns at most the first 120 grapheme clusters of an event title.
     */
    public @NonNull String getTitleTruncated() {
        return take(title, 120);
    }

    /**
     * Returns null when place is null or StringsKt.isBlank holds for it (empty or whitespace
     * only); otherwise returns at most 200 clusters, untrimmed.
     */
    public @Nullable String getPlacePreview() {
        return (place != null && !StringsKt.isBlank(place))
                ? take(place, 200) : null;
    }

    /**
     * Follows the same rule as the place preview, with a limit of 1,000 clusters.
     */
    public @Nullable String getNotePreview() {
        return (note != null && !StringsKt.isBlank(note))
                ? take(note, 1000) : null;
    }

    /**
     * Returns at most the first max grapheme clusters of text.
     */
    private static @NonNull String take(final @NonNull String text,
            final int max) {
        // A string of length n in UTF-16 units has at most n clusters, so when n is within max
        // nothing can be cut.
        if (text.length() <= max) {
            return text;
        }
        final BreakIterator characters = BreakIterator.getCharacterInstance();
        characters.setText(text);
        int end = 0;
        // Each next() gives the offset just after one more cluster. For max 2 and the text e,
        // combining acute, a, b (length 4), the offsets are 2 and then 3, so the first three units
        // are kept. DONE before max clusters are counted means the text is shorter, and it is
        // returned whole.
        for (int count = 0; count < max; count++) {
            end = characters.next();
            if (end == BreakIterator.DONE) {
                return text;
            }
        }
        return text.substring(0, end);
    }

    // Mutations

    /**
     * Returns a copy of event with id, rev and cancelled from the
     * arguments; bits 0x1, 0x2 and 0x400 of mask keep event's own instead.
     */
    public static @NonNull Event copy(final @NonNull Event event,
                                      final @Nullable String id,
                                      final int rev,
                                      final boolean cancelled,
                                      final int mask) {
        // Each set bit keeps the event's own value: mask 0x3 keeps id and rev and takes cancelled
        // from the argument, while mask 0 takes all three from the arguments. Every other field is
        // always copied from event.
        final String newId = (mask & 1) != 0 ? event.id : id;
        final int newRev = (mask & 2) != 0 ? event.rev : rev;
        final boolean newCancelled =
                (mask & 0x400) != 0 ? event.cancelled : cancelled;
        return new Event(newId, newRev, event.title, event.start, event.end,
                event.day, event.days, event.tz, event.place, event.note,
                newCancelled);
    }

    // Definers

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof final Event event)) {
            return false;
        }

        if (!Objects.equals(id, event.id)) {
            return false;
        }

        if (rev != event.rev) {
            return false;
        }

        if (!title.equals(event.title)) {
            return false;
        }

        if (!Objects.equals(start, event.start)) {
            return false;
        }

        if (!Objects.equals(end, event.end)) {
            return false;
        }

        if (!Objects.equals(day, event.day)) {
            return false;
        }

        if (!Objects.equals(days, event.days)) {
            return false;
        }

        if (!Objects.equals(tz, event.tz)) {
            return false;
        }

        if (!Objects.equals(place, event.place)) {
            return false;
        }

        if (!Objects.equals(note, event.note)) {
            return false;
        }

        return cancelled == event.cancelled;

    }

    @Override
    public int hashCode() {
        // Mixes the same eleven fields that equals compares, using the usual 31 multiplier, so
        // equal events give equal hashes.
        int result = id.hashCode();
        result = 31 * result + rev;
        result = 31 * result + title.hashCode();
        result = 31 * result + Objects.hashCode(start);
        result = 31 * result + Objects.hashCode(end);
        result = 31 * result + Objects.hashCode(day);
        result = 31 * result + Objects.hashCode(days);
        result = 31 * result + Objects.hashCode(tz);
        result = 31 * result + Objects.hashCode(place);
        result = 31 * result + Objects.hashCode(note);
        result = 31 * result + Boolean.hashCode(cancelled);
        return result;
    }

    @Override
    public @NonNull String toString() {
        return "Event(id=" + id + ", rev=" + rev + ", title=" + title +
                ", start=" + start + ", end=" + end + ", day=" + day +
                ", days=" + days + ", tz=" + tz + ", place=" + place +
                ", note=" + note + ", cancelled=" + cancelled + ")";
    }

}
