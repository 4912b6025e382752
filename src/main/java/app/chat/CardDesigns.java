/*
 * Maps card design keys to a greeting message and a picture description, and builds text and paths
 * for a card: its image path, a long-style localized date, and an opening line that depends on
 * whether the card is sealed. Both maps use the same nine keys, and lookups that miss fall back to
 * the "hello" entry.
 */
package app.chat;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.fragment.Strings;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class CardDesigns {
    /**
     * Keyed by design id and typed as Object, so every reader casts it to Map before use.
     */
    public static final Object designMessages = MapsKt.mapOf(new Pair("birthday", "Happy Birthday"), new Pair("thanks", "Thank You"), new Pair("thinking", "Thinking of You"), new Pair("congrats", "Congratulations"), new Pair("getwell", "Get Well Soon"), new Pair("love", "With Love"), new Pair("season", "Season's Greetings"), new Pair("hello", "Hello!"), new Pair("sympathy", "With Sympathy"));
    public static final Object designDescriptions = MapsKt.mapOf(new Pair("birthday", "three balloons and confetti"), new Pair("thanks", "three flowers"), new Pair("thinking", "a crescent moon and stars"), new Pair("congrats", "a bright star burst"), new Pair("getwell", "the sun and a cloud"), new Pair("love", "a big heart and small hearts"), new Pair("season", "a tree in the snow"), new Pair("hello", "a paper plane"), new Pair("sympathy", "a lit candle"));

    // Unknown designs fall back to the "hello" card.
    public static String cardImagePath(String design) {
        // For example "love" passes the parts "cards/", "love" and ".png", while an unknown key
        // such as "xyz" passes "hello" in its place.
        return Strings.concat("cards/", !((Map) designMessages).containsKey(design) ? "hello" : design, ".png");
    }

    public static String formatDate(long millis) {
        TimeZone deviceTz = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Style 1 is DateFormat.LONG. Locale and zone are read on each call, so a device change
        // shows up on the next format.
        DateFormat df = DateFormat.getDateInstance(1, locale);
        df.setTimeZone(deviceTz);
        String format = df.format(new Date(millis));
        return format;
    }

    // Looks the design up in the message map, falling back to the "hello" entry.
    public static String getDesignDescription(String design) {
        Object messages = designMessages;
        String message = (String) ((Map) messages).get(design);
        return message == null ? (String) MapsKt.getValue((Map) messages, "hello") : message;
    }

    public static String describeOpening(String date, String name, boolean sealed) {
        if (sealed) {
            return "Sealed until " + date + " for " + name;
        }
        // When the card is not sealed, name is ignored and only the date is shown.
        return "Opens on ".concat(date);
    }
}
