/*
 * Immutable record of one operation on a named key: the op name, an optional value, a timestamp
 * and the id of the device it came from. toJson turns it into a JSONObject. equals, hashCode and
 * toString cover all five fields, and value may be null.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class KeyOp {
    public final String dev;
    public final String key;
    public final String op;
    public final long at;
    public final Object value;

    public KeyOp(String key, String op, Object value, long at, String dev) {
        // Only key and dev are checked for null; op and value may be null.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(dev, "dev");
        this.key = key;
        this.op = op;
        this.value = value;
        this.at = at;
        this.dev = dev;
    }

    /**
     * Writes the keys op, key, the optional val, at and dev. For example, key "theme", op "set", a
     * null value, at 5 and dev "d1" give {"op":"set","key":"theme","at":5,"dev":"d1"}, with keys
     * in no guaranteed order.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject put = new JSONObject().put("op", this.op).put("key", this.key);
        Object obj = this.value;
        // A null value leaves val out entirely instead of writing a JSON null, so readers must
        // treat a missing val as no value.
        if (obj != null) {
            put.put("val", obj);
        }
        JSONObject put2 = put.put("at", this.at).put("dev", this.dev);
        Intrinsics.checkNotNullExpressionValue(put2, "put(...)");
        return put2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof KeyOp)) {
                return false;
            }
            KeyOp keyOp = (KeyOp) other;
            if (!Intrinsics.areEqual(this.key, keyOp.key)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.op, keyOp.op)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, keyOp.value)) {
                return false;
            }
            return this.at == keyOp.at && Intrinsics.areEqual(this.dev, keyOp.dev);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash chain runs key, op, value, at and then adds dev. A null value contributes 0,
        // which matches equals treating two null values as equal.
        int b = Strings.hashString(this.op, this.key.hashCode() * 31, 31);
        Object obj = this.value;
        return this.dev.hashCode() + DataUtils.mixHash(this.at, (b + (obj == null ? 0 : obj.hashCode())) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Op(key=");
        sb.append(this.key).append(", op=").append(this.op).append(", value=");
        sb.append(this.value);
        sb.append(", at=");
        sb.append(this.at);
        sb.append(", dev=");
        return DataUtils.finishString(sb, this.dev, ")");
    }
}
