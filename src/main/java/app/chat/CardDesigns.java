package app.chat;

import app.fragment.Strings;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static lookup tables keyed by design id. Both maps use the same nine keys, and the key set of
 * designMessages decides which designs count as known.
 */
public final class CardDesigns {
    public static final Object designMessages = a2.D_2.D(new Z1.g_2("birthday", "Happy Birthday"), new Z1.g_2("thanks", "Thank You"), new Z1.g_2("thinking", "Thinking of You"), new Z1.g_2("congrats", "Congratulations"), new Z1.g_2("getwell", "Get Well Soon"), new Z1.g_2("love", "With Love"), new Z1.g_2("season", "Season's Greetings"), new Z1.g_2("hello", "Hello!"), new Z1.g_2("sympathy", "With Sympathy"));
    public static final Object designDescriptions = a2.D_2.D(new Z1.g_2("birthday", "three balloons and confetti"), new Z1.g_2("thanks", "three flowers"), new Z1.g_2("thinking", "a crescent moon and stars"), new Z1.g_2("congrats", "a bright star burst"), new Z1.g_2("getwell", "the sun and a cloud"), new Z1.g_2("love", "a big heart and small hearts"), new Z1.g_2("season", "a tree in the snow"), new Z1.g_2("hello", "a paper plane"), new Z1.g_2("sympathy", "a lit candle"));

    // Unknown designs fall back to the "hello" card.
    public static String cardImagePath(String design) {
        // For example, "love" gives "cards/love.png", while an unlisted id such as "party" gives
        // "cards/hello.png".
        return Strings.concat("cards/", !((Map) designMessages).containsKey(design) ? "hello" : design, ".png");
    }

    /**
     * Uses the long date style in the device's current locale and time zone, so the same millis
     * can format differently on different devices.
     */
    public static String formatDate(long millis) {
        TimeZone deviceTz = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        DateFormat df = DateFormat.getDateInstance(1, locale);
        df.setTimeZone(deviceTz);
        String format = df.format(new Date(millis));
        return format;
    }

    // Looks the design up in the message map, falling back to the "hello" entry.
    public static String getDesignDescription(String design) {
        Object messages = designMessages;
        String message = (String) ((Map) messages).get(design);
        return message == null ? (String) a2.D_2.r("hello", (Map) messages) : message;
    }

    /**
     * Only the sealed form includes the name. The unsealed form ignores it.
     */
    public static String describeOpening(String date, String name, boolean sealed) {
        if (sealed) {
            return "Sealed until " + date + " for " + name;
        }
        return "Opens on ".concat(date);
    }
}
