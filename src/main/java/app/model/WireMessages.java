/*
 * Builds and parses JSON control envelopes. Every envelope starts as fnc=1, kind and ctl=1 and is
 * serialised through WireCodec.canonicalJson. Link offers have a matching encoder and decoder.
 * Sync messages wrap a KeyOp's fields. Sync-state messages split a register map into numbered,
 * size-bounded parts. Two functions convert between short thread keys (u:, g:, a:) and thread ids
 * (user:, group:, addr:).
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.DataUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.text.StringsKt;

public abstract class WireMessages {

    public static final Set ENVELOPE_KINDS = SetsKt.setOf(new String[]{"link_offer", "sync", "sync_state", "sent", "history"});

    public static JSONObject newEnvelope(String kind) throws JSONException {
        // Every encoder here starts from this object and adds its fields after these three keys.
        JSONObject put = new JSONObject().put("fnc", 1).put("kind", kind).put("ctl", 1);
        return put;
    }

    public static String encodeLinkOffer(LinkOffer linkOffer) throws JSONException {
        JSONObject put = newEnvelope("link_offer").put("v", 1);
        String str = linkOffer.secret;
        if (str != null) {
            put.put("s", str);
        }
        JSONArray jSONArray = new JSONArray();
        // linkOffer.set is cast to ArrayList, so any other list type fails here with
        // ClassCastException. Each member becomes an object with keys d and k.
        Iterator it = ((ArrayList) linkOffer.set).iterator();
        while (it.hasNext()) {
            Member member = (Member) it.next();
            jSONArray.put(new JSONObject().put("d", member.deviceId).put("k", member.ikSig));
        }
        JSONObject put2 = put.put("set", jSONArray);
        String str2 = linkOffer.dk;
        if (str2 != null) {
            put2.put("dk", str2);
        }
        JSONObject put3 = put2.put("at", linkOffer.at);
        return serialize(put3);
    }

    public static LinkOffer decodeLinkOffer(JSONObject jSONObject) {
        // null is returned for a missing object, a kind other than link_offer, a v that isn't
        // exactly 1, or a missing set array. An empty set array is accepted and yields an offer
        // with no members.
        if (jSONObject == null || !Intrinsics.areEqual(jSONObject.optString("kind"), "link_offer")) {
            return null;
        }
        Object obj = RosterSync.kindByKey;
        Long longOrNull = RosterSync.toLongOrNull(jSONObject.opt("v"));
        if (longOrNull == null || longOrNull.longValue() != 1) {
            return null;
        }
        JSONArray setArray = jSONObject.optJSONArray("set");
        if (setArray == null) {
            return null;
        }
        IntRange range = RangesKt.until(0, setArray.length());
        ArrayList arrayList = new ArrayList();
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            JSONObject entryObject = setArray.optJSONObject(it.nextInt());
            Member member = null;
            if (entryObject != null) {
                Object objOpt = entryObject.opt("d");
                String str = objOpt instanceof String ? (String) objOpt : null;
                if (str != null) {
                    Object objOpt2 = entryObject.opt("k");
                    String str2 = objOpt2 instanceof String ? (String) objOpt2 : null;
                    if (str2 != null) {
                        member = new Member(str, str2);
                    }
                }
            }
            if (member != null) {
                arrayList.add(member);
            }
        }
        // Any malformed member rejects the whole offer
        if (arrayList.size() != setArray.length()) {
            return null;
        }
        Object objOpt3 = jSONObject.opt("s");
        String str3 = objOpt3 instanceof String ? (String) objOpt3 : null;
        // An empty or non-string s becomes null, and the same goes for dk. Since the encoder omits
        // null values, absent and empty both decode to null.
        String str4 = (str3 == null || str3.length() <= 0) ? null : str3;
        Object objOpt4 = jSONObject.opt("dk");
        String str5 = objOpt4 instanceof String ? (String) objOpt4 : null;
        String str6 = (str5 == null || str5.length() <= 0) ? null : str5;
        Object obj2 = RosterSync.kindByKey;
        Long longOrNull2 = RosterSync.toLongOrNull(jSONObject.opt("at"));
        // A missing or non-numeric at decodes as 0.
        return new LinkOffer(str4, arrayList, str6, longOrNull2 != null ? longOrNull2.longValue() : 0L);
    }

    public static String encodeSync(KeyOp op) throws JSONException {
        JSONObject jSONObjectNewEnvelope = newEnvelope("sync");
        JSONObject jSONObjectJson = op.toJson();
        // The op's top-level keys are copied one by one. A key named fnc, kind or ctl in the op's
        // JSON replaces the envelope's value.
        Iterator<String> itKeys = jSONObjectJson.keys();
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            jSONObjectNewEnvelope.put(next, jSONObjectJson.get(next));
        }
        return serialize(jSONObjectNewEnvelope);
    }

    public static ArrayList encodeSyncState(Map regs, boolean z) {
        try {
            // Each register counts as the bytes it adds to "regs": quoted key, ':', its JSON and a ','.
            kotlin.jvm.functions.Function1<Map.Entry, Integer> entrySize = entry -> {
                try {
                    return JSONObject.quote((String) entry.getKey()).length() + 2
                            + ((RegisterOp) entry.getValue()).toJson().toString().length();
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            };
            // Entries are sorted with SortComparator(1) before being split by
            // RosterSync.partitionBySize, using the per-entry byte sizes from the lambda above.
            ArrayList arrayListPartitionBySize = RosterSync.partitionBySize(CollectionsKt.sortedWith((Iterable) regs.entrySet(), new SortComparator(1)), entrySize);
            List list = arrayListPartitionBySize;
            // An empty register map still produces one message: seq 1, of 1 and an empty regs
            // object.
            if (arrayListPartitionBySize.isEmpty()) {
                list = CollectionsKt.listOf(CollectionsKt.emptyList());
            }
            List list2 = list;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            int index = 0;
            for (Object obj : list2) {
                int i = index + 1;
                // Guards the running index against int overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Iterable<Map.Entry> iterable = (List) obj;
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry entry : iterable) {
                    jSONObject.put((String) entry.getKey(), ((RegisterOp) entry.getValue()).toJson());
                }
                // seq counts from 1 and of is the total number of parts, so three parts give seq
                // 1, 2 and 3, each with of 3. want=1 is added to every part when z is true.
                JSONObject jSONObjectPut = newEnvelope("sync_state").put("seq", i).put("of", list2.size()).put("regs", jSONObject);
                if (z) {
                    jSONObjectPut.put("want", 1);
                }
                arrayList.add(serialize(jSONObjectPut));
                index = i;
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static String toThreadId(String threadKey) {
        String str2 = null;
        // u: needs a positive long after the prefix: "u:0", "u:-5" and "u:x" give null. g: and a:
        // need a non-empty rest, so "g:abc" gives "group:abc" and "g:" gives null. Any other
        // prefix also gives null.
        if (StringsKt.startsWith(threadKey, "u:", false)) {
            Long userId = StringsKt.toLongOrNull(StringsKt.removePrefix(threadKey, "u:"));
            if (userId != null) {
                if (userId.longValue() <= 0) {
                    userId = null;
                }
                if (userId != null) {
                    str2 = DataUtils.keyFor(userId.longValue(), "user:");
                }
            }
        } else if (StringsKt.startsWith(threadKey, "g:", false)) {
            String group = StringsKt.removePrefix(threadKey, "g:");
            if (group.length() <= 0) {
                group = null;
            }
            if (group != null) {
                str2 = "group:".concat(group);
            }
        } else if (StringsKt.startsWith(threadKey, "a:", false)) {
            String address = StringsKt.removePrefix(threadKey, "a:");
            if (address.length() <= 0) {
                address = null;
            }
            if (address != null) {
                str2 = "addr:".concat(address);
            }
        }
        return str2;
    }

    public static String toThreadKey(String threadId) {
        // This is the reverse mapping, swapping the long prefix for the short one: "user:42"
        // becomes "u:42". It does no validation, and an unknown prefix is returned unchanged
        // rather than null.
        if (StringsKt.startsWith(threadId, "user:", false)) {
            threadId = "u:".concat(StringsKt.removePrefix(threadId, "user:"));
        } else if (StringsKt.startsWith(threadId, "group:", false)) {
            threadId = "g:".concat(StringsKt.removePrefix(threadId, "group:"));
        } else if (StringsKt.startsWith(threadId, "addr:", false)) {
            threadId = "a:".concat(StringsKt.removePrefix(threadId, "addr:"));
        }
        return threadId;
    }

    public static String serialize(JSONObject jSONObject) {
        List keyOrder = CollectionsKt.listOf(new String[]{"fnc", "kind", "ctl"});
        // Passes fnc, kind and ctl to WireCodec.canonicalJson as its key-order argument.
        return WireCodec.canonicalJson(jSONObject, keyOrder);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original checked exception
        // propagates unchanged. Callers write "throw sneakyThrow(e)" so the compiler treats the
        // call as a throw.
        throw (T) thrown;
    }
}
