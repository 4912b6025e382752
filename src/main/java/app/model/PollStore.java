/*
 * Keeps polls in an insertion-ordered map keyed by poll id, and converts maps from long keys to
 * int arrays to and from JSON objects. addPoll validates the member list and option count before
 * inserting a fresh poll, and refuses an id already present. parseInto and toJson are static and
 * never touch the stored polls; toJson writes keys as decimal strings, which is the form parseInto
 * reads back.
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PollStore {
    public final LinkedHashMap polls = new LinkedHashMap();

    /**
     * Merges into map rather than clearing it, overwriting keys already there; a null object does
     * nothing. Keys that don't parse as a long and values that aren't arrays are skipped, and
     * non-numeric elements become 0 through optInt, so {"42":[1,"a"],"x":[3]} adds only 42 mapped
     * to [1, 0].
     */
    public static void parseInto(JSONObject jSONObject, Map map) {
        if (jSONObject == null) {
            return;
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            Long longOrNull = StringsKt.toLongOrNull(next);
            if (longOrNull != null) {
                JSONArray optJSONArray = jSONObject.optJSONArray(next);
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    int[] values = new int[length];
                    for (int i = 0; i < length; i++) {
                        values[i] = optJSONArray.optInt(i);
                    }
                    map.put(longOrNull, values);
                }
            }
        }
    }

    public static JSONObject toJson(Map map) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            long longValue = ((Number) entry.getKey()).longValue();
            // Every value must be an int array and every key a Number, or the casts throw.
            int[] values = (int[]) entry.getValue();
            String key = String.valueOf(longValue);
            int length = values.length;
            List list;
            // The empty, single and general cases all give a JSON array of the same elements in
            // the same order.
            if (length != 0) {
                int i = 0;
                if (length != 1) {
                    ArrayList arrayList = new ArrayList(values.length);
                    list = arrayList;
                    int count = values.length;
                    for (; i < count; i++) {
                        arrayList.add(Integer.valueOf(values[i]));
                    }
                } else {
                    list = CollectionsKt.listOf(Integer.valueOf(values[0]));
                }
            } else {
                list = EmptyList.INSTANCE;
            }
            jSONObject.put(key, new JSONArray(list));
        }
        return jSONObject;
    }

    public final boolean addPoll(String id, String groupId, String question, ArrayList options, String membersCsv) {
        LinkedHashMap linkedHashMap = this.polls;
        if (linkedHashMap.containsKey(id)) {
            return false;
        }
        // Entries are trimmed and kept only if they parse as a long, so " 7, 9,x" yields [7, 9];
        // repeated ids are each kept and each counted.
        Iterable split = StringsKt.split(membersCsv, new String[]{","}, false, 0);
        ArrayList members = new ArrayList();
        Iterator it = split.iterator();
        while (it.hasNext()) {
            Long longOrNull = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) it.next()).toString());
            if (longOrNull != null) {
                members.add(longOrNull);
            }
        }
        if (members.size() >= 2) {
            int optionCount = options.size();
            // Requires at least two members and between 2 and 12 options inclusive; a failed check
            // leaves the map unchanged.
            if (2 <= optionCount && optionCount < 13) {
                linkedHashMap.put(id, new Poll(id, groupId, question, options, members, null, false, 480));
                return true;
            }
        }
        return false;
    }
}
