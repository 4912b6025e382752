package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * A card message: which design it uses and what's on it.
 *
 * Serialised as a single JSON object.
 */
public final class Card {

    /**
     * designs the app knows
     */
    public static final @NonNull List<String> DESIGNS = Arrays.asList(
            "birthday", "thanks", "thinking", "congrats", "getwell",
            "love", "season", "hello", "sympathy"
    );

    /**
     * the design's name; see {@link #getDesign()}
     */
    public final @NonNull String design;

    /**
     * the message
     */
    public final @NonNull String msg;

    /**
     * who the card is to
     */
    public final @Nullable String to;

    /**
     * who the card is from
     */
    public final @Nullable String from;

    /**
     * open time, seconds since 1970-01-01 00:00 UTC, or null
     */
    public final @Nullable Long open;

    /**
     * Stores the raw design even if it is not in DESIGNS; only getDesign() falls back, so toJson
     * and equals still see the original name.
     */
    public Card(final @NonNull String design, final @NonNull String msg,
                final @Nullable String to, final @Nullable String from,
                final @Nullable Long open) {
        this.design = design;
        this.msg = msg;
        this.to = to;
        this.from = from;
        this.open = open;
    }

    /**
     * @return the design, or "hello" if it is not one of {@link #DESIGNS}.
     */
    public @NonNull String getDesign() {
        // An unknown or future design name shows as "hello" instead of failing.
        return DESIGNS.contains(design) ? design : "hello";
    }

    /**
     * @return the open time in ms, at most 400 days after createdMs, or
     *     null if there is none.
     */
    public @Nullable Long getExpiry(final long createdMs) {
        // With no open time there is no expiry, and no 400-day cap applies either.
        if (open == null) {
            return null;
        }
        // 9_223_372_036_854_775 is Long.MAX_VALUE / 1000 rounded down. Any larger open time would
        // overflow when multiplied, so it saturates to Long.MAX_VALUE. For example, 1,000 s
        // becomes 1,000,000 ms.
        final long openMs = open > 9_223_372_036_854_775L
                ? Long.MAX_VALUE : open * 1000;
        // 400 days is 34,560,000,000 ms, so createdMs 0 caps the result at 34,560,000,000.
        final long maxMs = createdMs + 400L * 24 * 60 * 60 * 1000;
        return Math.min(openMs, maxMs);
    }

    /**
     * @return true if not opened and nowMs is before the time from
     *     {@link #getExpiry(long)}.
     */
    public boolean isExpiredAt(final long createdMs, final long nowMs,
            final boolean opened) {
        final Long expiryMs = getExpiry(createdMs);
        return !opened && expiryMs != null && nowMs < expiryMs;
    }

    // Casts

    /**
     * @return this serialised into JSON.
     */
    public @NonNull String toJson() {
        // Key order here fixes the JSON text: d, to, msg, from, open. Null to, from and open are
        // left out, not written as null.
        final Collection<String> pairs = new ArrayList<>();
        // Writes the raw design, not getDesign(), so unknown names survive a round trip.
        pairs.add("\"d\":" + WireCodec.jsonQuote(design));
        if (to != null) {
            pairs.add("\"to\":" + WireCodec.jsonQuote(to));
        }
        pairs.add("\"msg\":" + WireCodec.jsonQuote(msg));
        if (from != null) {
            pairs.add("\"from\":" + WireCodec.jsonQuote(from));
        }
        if (open != null) {
            pairs.add("\"open\":" + open);
        }
        return CollectionsKt.joinToString(pairs, ",", "{", "}", -1, "...", null);
    }

    public @Nullable String getFromPreview() {
        // Null when from is null or StringsKt.isBlank holds for it. Otherwise it is cut to 60 grapheme
        // clusters.
        return (from != null && !StringsKt.isBlank(from))
                ? take(from, 60) : null;
    }

    public @Nullable String getToPreview() {
        return (to != null && !StringsKt.isBlank(to))
                ? take(to, 60) : null;
    }

    /**
     * Returns at most the first 2,000 grapheme clusters of a message.
     */
    public @NonNull String getMsgTruncated() {
        return take(msg, 2000);
    }

    /**
     * Returns at most the first max grapheme clusters of text.
     */
    private static @NonNull String take(final @NonNull String text,
            final int max) {
        // A grapheme cluster is at least one UTF-16 char, so a text no longer than max chars
        // cannot hold more than max clusters.
        if (text.length() <= max) {
            return text;
        }
        final BreakIterator characters = BreakIterator.getCharacterInstance();
        characters.setText(text);
        int end = 0;
        // Each next() moves one cluster boundary on. After max steps, end is the char index after
        // the max-th cluster; for "abc" with max 2, end is 2 and the result is "ab".
        for (int count = 0; count < max; count++) {
            end = characters.next();
            // DONE before max steps means the text has fewer than max clusters, so it is returned
            // whole.
            if (end == BreakIterator.DONE) {
                return text;
            }
        }
        return text.substring(0, end);
    }

    // Definers

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof final Card that)) {
            return false;
        }

        // Compares the raw design, so two unknown designs that both show as "hello" still differ.
        if (!design.equals(that.design)) {
            return false;
        }

        if (!msg.equals(that.msg)) {
            return false;
        }

        if (!Objects.equals(to, that.to)) {
            return false;
        }

        if (!Objects.equals(from, that.from)) {
            return false;
        }

        return Objects.equals(open, that.open);

    }

    @Override
    public int hashCode() {
        int result = design.hashCode();
        result = 31 * result + msg.hashCode();
        result = 31 * result + Objects.hashCode(to);
        result = 31 * result + Objects.hashCode(from);
        result = 31 * result + Objects.hashCode(open);
        return result;
    }

    @Override
    public @NonNull String toString() {
        return "Card(design=" + design + ", msg=" + msg + ", to=" + to +
                ", from=" + from + ", open=" + open + ")";
    }

}
