/*
 * One Comparator whose kind, fixed at construction, chooses both the element type it casts to and
 * the sort order. Passing elements that do not match the kind throws ClassCastException. Kinds 0
 * and 4 sort newest first by at, kinds 5, 7 and the default sort ascending, and kinds 1 and 2
 * order map entries by key.
 */
package app.model;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;
import org.json.JSONObject;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                // The operands are swapped to sort newest first. For example, a.at = 100 and b.at
                // = 200 gives a positive result, so b sorts before a.
                return Long.valueOf(((SearchHit) b).at).compareTo(((SearchHit) a).at);
            }
            case 1: {
                // compareValues puts a null key before any non-null key instead of throwing.
                return ComparisonsKt.compareValues((String) ((Map.Entry) a).getKey(), (String) ((Map.Entry) b).getKey());
            }
            case 2: {
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) a).getKey(), (Integer) ((Map.Entry) b).getKey());
            }
            case 3: {
                StorySet setA = ((Story) a).set;
                // A story without a set is treated as index 0, so it sorts among stories whose set
                // index is 0.
                Comparable indexA = setA != null ? setA.index : 0;
                StorySet setB = ((Story) b).set;
                return indexA.compareTo(setB != null ? setB.index : 0);
            }
            case 4: {
                return Long.valueOf(((BridgeOffer) b).at).compareTo(((BridgeOffer) a).at);
            }
            case 5: {
                return Long.valueOf(((HeldEnvelope) a).heldAt).compareTo(((HeldEnvelope) b).heldAt);
            }
            case 6: {
                // A JSONObject without an at value is read as 0 and so sorts first. Kind 7 uses
                // the same ascending order.
                return Long.valueOf(((JSONObject) a).optLong("at")).compareTo(((JSONObject) b).optLong("at"));
            }
            case 7: {
                return Long.valueOf(((JSONObject) a).optLong("at")).compareTo(((JSONObject) b).optLong("at"));
            }
            default: {
                // Any kind not listed above, including negative kinds, falls back to ordering
                // HeldEnvelope values by heldAt, oldest first.
                return Long.valueOf(((HeldEnvelope) a).heldAt).compareTo(((HeldEnvelope) b).heldAt);
            }
        }
    }
}
