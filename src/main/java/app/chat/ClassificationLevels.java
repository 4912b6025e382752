package app.chat;

import java.util.Iterator;
import java.util.List;

/** Named classification levels; unnamed levels are labelled "Level n". */
public abstract class ClassificationLevels {

    public static final List LEVELS = Z1.k_2.H(new Z1.g_2[]{
            new Z1.g_2((short) 0, "Unclassified"),
            new Z1.g_2((short) 1, "Internal"),
            new Z1.g_2((short) 2, "Confidential"),
            new Z1.g_2((short) 3, "Restricted")});

    /**
     * The first entry whose level equals the argument wins. Unlisted levels, such as 7 or -1, and
     * entries with a null label get the "Level " fallback.
     */
    public static String labelFor(short level) {
        Object result;
        Iterator iterator = LEVELS.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                result = null;
                break;
            }
            result = iterator.next();
            if (((Number) ((Z1.g_2) result).d).shortValue() == level) {
                break;
            }
        }
        Z1.g_2 pair = (Z1.g_2) result;
        String text = pair != null ? (String) pair.e : null;
        return text != null ? text : c.b_2.e(level, "Level ");
    }
}
