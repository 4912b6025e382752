/*
 * Maps a short classification level to its display label by searching a fixed list of level-name
 * pairs, and builds a generated label for any level not in the list.
 */
package app.chat;

import app.util.DataUtils;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import java.util.Iterator;
import java.util.List;

/** Named classification levels; unnamed levels are labelled "Level n". */
public abstract class ClassificationLevels {

    public static final List LEVELS = CollectionsKt.listOf(new Pair[]{
            new Pair((short) 0, "Unclassified"),
            new Pair((short) 1, "Internal"),
            new Pair((short) 2, "Confidential"),
            new Pair((short) 3, "Restricted")});

    /**
     * Linear search for the first pair whose first value equals level. For example, 2 yields
     * "Confidential", while 7 finds nothing and goes to DataUtils.concatNumber(level, "Level ").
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
            if (((Number) ((Pair) result).getFirst()).shortValue() == level) {
                break;
            }
        }
        // pair is null when the loop ran out of pairs without finding a match.
        Pair pair = (Pair) result;
        String text = pair != null ? (String) pair.getSecond() : null;
        return text != null ? text : DataUtils.concatNumber(level, "Level ");
    }
}
