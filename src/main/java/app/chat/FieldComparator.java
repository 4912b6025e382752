/*
 * Comparator whose ordering is chosen by a kind code given at construction. The orderings cover
 * map entries with String keys, devices by creation text, pairs by their first element, buddies by
 * name, polls, sticker packs, and several newest-first orders by timestamp. Each case casts both
 * arguments to the type it expects, so the wrong kind for the elements throws ClassCastException.
 */
package app.chat;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.Buddy;
import app.model.HistoryItem;
import app.model.Poll;
import app.model.Story;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public final class FieldComparator implements Comparator {
    public final int kind;

    public FieldComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // compareValues puts a null key before any non-null key and returns 0 for equal
                // keys.
                return ComparisonsKt.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            case 1:
                return ComparisonsKt.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            case 2:
                // A null createdAt is treated as the empty string, so such devices sort before all
                // others. The order is plain String.compareTo on the stored text.
                String str = ((RegisteredDevice) obj).createdAt;
                if (str == null) {
                    str = "";
                }
                String str2 = ((RegisteredDevice) obj2).createdAt;
                return str.compareTo(str2 != null ? str2 : "");
            case 3:
                return ComparisonsKt.compareValues((Comparable) ((Pair) obj).getFirst(), (Comparable) ((Pair) obj2).getFirst());
            case 4:
                Buddy buddy = (Buddy) obj;
                // A null or blank displayName falls back to handle, and the chosen name is
                // lowercased with Locale.ROOT so letter case does not affect the order. For
                // example, "Zed" becomes "zed", which sorts after a blank-named buddy whose handle
                // is "bob".
                String toLowerCase = (buddy.displayName == null || StringsKt.isBlank(buddy.displayName) ? buddy.handle : buddy.displayName).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(toLowerCase, "toLowerCase(...)");
                Buddy buddy2 = (Buddy) obj2;
                String toLowerCase2 = (buddy2.displayName == null || StringsKt.isBlank(buddy2.displayName) ? buddy2.handle : buddy2.displayName).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(toLowerCase2, "toLowerCase(...)");
                return toLowerCase.compareTo(toLowerCase2);
            case 5:
                return ComparisonsKt.compareValues((Integer) ((Pair) obj).getFirst(), (Integer) ((Pair) obj2).getFirst());
            case 6:
                return ComparisonsKt.compareValues(((Poll) obj).pollId, ((Poll) obj2).pollId);
            case 7:
                // The arguments are swapped, so the larger at comes first and the entries run
                // newest first.
                return Long.valueOf(((CallEntry) obj2).at).compareTo(Long.valueOf(((CallEntry) obj).at));
            case 8:
                // Same reversed order: a larger sentAt sorts earlier.
                return Long.valueOf(((HistoryItem) obj2).sentAt).compareTo(Long.valueOf(((HistoryItem) obj).sentAt));
            case 9:
                // Ascending by the Long first element, with a null first element sorting before
                // any number.
                return ComparisonsKt.compareValues((Long) ((Pair) obj).getFirst(), (Long) ((Pair) obj2).getFirst());
            case 10:
                // Reversed, so the latest postedAt comes first.
                return Long.valueOf(((Story) obj2).postedAt).compareTo(Long.valueOf(((Story) obj).postedAt));
            case 11:
                return ComparisonsKt.compareValues(((StickerPack) obj).id, ((StickerPack) obj2).id);
            default:
                return ComparisonsKt.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
        }
    }
}
