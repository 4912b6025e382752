package app.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the synced roster and settings registers.
 */
public abstract class RosterSync {

    /**
     * A JSON number that holds a whole value as a Long; null for anything else (a string, a
     * fraction, a value beyond the long range, null).
     */
    public static Long toLongOrNull(Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && d >= -9.223372036854776E18 && d < 9.223372036854776E18) {
                return (long) d;
            }
        }
        return null;
    }

    /**
     * Register kind by family (the text before the first '/'). A family not listed here holds plain
     * values.
     */
    public static final Map kindByKey = MapsKt.mapOf(
            new kotlin.Pair("acc", Action.SET_ELEMENT),
            new kotlin.Pair("blocked", Action.SET_ELEMENT),
            new kotlin.Pair("muted", Action.SET_ELEMENT),
            new kotlin.Pair("read", Action.MAX));

    /** Most bytes of registers one sync_state message carries; see partitionBySize. */
    public static final int PART_LIMIT = 8000;

    /** "roster/1" gives "roster"; a key with no '/' is its own family. */
    public static String familyOf(String key) {
        return StringsKt.substringBefore(key, '/', key);
    }

    public static Action kindOf(String key) {
        Action action = (Action) kindByKey.get(familyOf(key));
        return action != null ? action : Action.VALUE;
    }

    /** "del" and "rm" leave a removed register behind; every other op holds a live value. */
    public static boolean isRemoval(String op) {
        return "del".equals(op) || "rm".equals(op);
    }

    /**
     * Whether the key's kind takes this op: "add"/"rm" on set elements, "max" with a whole number
     * on read marks, "set" with a value or "del" on everything else. A key with an empty family or
     * no id after the '/' is refused.
     */
    public static boolean isValid(KeyOp op) {
        String family = familyOf(op.key);
        if (family.length() == 0 || StringsKt.endsWith(op.key, "/", false)) {
            return false;
        }
        switch (kindOf(op.key)) {
            case SET_ELEMENT:
                return "add".equals(op.op) || "rm".equals(op.op);
            case MAX:
                return "max".equals(op.op) && toLongOrNull(op.value) != null;
            default:
                return ("set".equals(op.op) && op.value != null) || "del".equals(op.op);
        }
    }

    /**
     * Applies op to its key's register, stamped at, and says whether the register changed. A
     * plain or set register takes the op when it is newer: a later at, or the same at from a device
     * id that sorts higher, so every device ends on the same register whatever order ops arrive in.
     * A max register takes the op only when its number is larger than the live one. An invalid op
     * changes nothing.
     */
    public static boolean applyEntry(Map registers, KeyOp op, long at) {
        if (!isValid(op)) {
            return false;
        }
        RegisterOp current = (RegisterOp) registers.get(op.key);
        if (current != null) {
            if (kindOf(op.key) == Action.MAX && !isRemoval(current.op)) {
                Long held = toLongOrNull(current.value);
                if (held != null && held.longValue() >= toLongOrNull(op.value).longValue()) {
                    return false;
                }
            } else if (at < current.at || (at == current.at && op.dev.compareTo(current.dev) <= 0)) {
                return false;
            }
        }
        registers.put(op.key, new RegisterOp(op.op, op.value, at, op.dev));
        return true;
    }

    /**
     * Reads the "regs" object toJson writes. Entries that are not objects, or lack a string op and
     * dev or a numeric at, are dropped. A null object gives an empty map.
     */
    public static LinkedHashMap parseRoster(JSONObject json) {
        LinkedHashMap registers = new LinkedHashMap();
        if (json == null) {
            return registers;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject entry = json.optJSONObject(key);
            if (entry == null) continue;
            Object op = entry.opt("op");
            Object dev = entry.opt("dev");
            Long at = toLongOrNull(entry.opt("at"));
            if (!(op instanceof String) || !(dev instanceof String) || at == null) continue;
            registers.put(key, new RegisterOp((String) op, entry.has("val") ? entry.opt("val") : null, at.longValue(), (String) dev));
        }
        return registers;
    }

    public static JSONObject toJson(Map registers) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry entry : (Iterable<Map.Entry>) registers.entrySet()) {
            json.put((String) entry.getKey(), ((RegisterOp) entry.getValue()).toJson());
        }
        return json;
    }

    /**
     * The live value of every register that is not removed, in register order. A set element
     * stored without a value reads as TRUE.
     */
    public static Map toEntries(Map registers) {
        LinkedHashMap entries = new LinkedHashMap();
        for (Map.Entry entry : (Iterable<Map.Entry>) registers.entrySet()) {
            RegisterOp register = (RegisterOp) entry.getValue();
            if (isRemoval(register.op)) continue;
            entries.put(entry.getKey(), register.value != null ? register.value : Boolean.TRUE);
        }
        return entries;
    }

    /**
     * Splits items, in order, into parts whose sizes (from sizeOf) add up to at most PART_LIMIT.
     * An item larger than the limit goes alone in its own part. No items give no parts.
     */
    public static ArrayList partitionBySize(List items, Function1 sizeOf) {
        ArrayList parts = new ArrayList();
        ArrayList part = new ArrayList();
        int partSize = 0;
        for (Object item : items) {
            int size = ((Number) sizeOf.invoke(item)).intValue();
            if (!part.isEmpty() && partSize + size > PART_LIMIT) {
                parts.add(part);
                part = new ArrayList();
                partSize = 0;
            }
            part.add(item);
            partSize += size;
        }
        if (!part.isEmpty()) {
            parts.add(part);
        }
        return parts;
    }
}
