/*
 * Immutable record of one write to a single value: an op name, an optional value, a timestamp and
 * a device id. toJson emits the keys op, at and dev, plus val when a value is present. equals and
 * hashCode compare all four fields, and two null values match each other.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterOp {
    public final String dev;
    public final String op;
    public final long at;
    public final Object value;

    public RegisterOp(String op, Object value, long at, String dev) {
        // Only dev is null-checked. hashCode calls op.hashCode() directly, so op must be non-null
        // for hashing to work.
        Intrinsics.checkNotNullParameter(dev, "dev");
        this.op = op;
        this.value = value;
        this.at = at;
        this.dev = dev;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject put = new JSONObject().put("op", this.op);
        Object value = this.value;
        // A null value omits val rather than writing an explicit null. Unlike KeyOp, no key field
        // is written.
        if (value != null) {
            put.put("val", value);
        }
        JSONObject put2 = put.put("at", this.at).put("dev", this.dev);
        Intrinsics.checkNotNullExpressionValue(put2, "put(...)");
        return put2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof RegisterOp)) {
                return false;
            }
            RegisterOp registerOp = (RegisterOp) other;
            if (!Intrinsics.areEqual(this.op, registerOp.op)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, registerOp.value)) {
                return false;
            }
            return this.at == registerOp.at && Intrinsics.areEqual(this.dev, registerOp.dev);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from op's hash times 31 and adds value's hash, or 0 for null. It multiplies that
        // by 31, mixes in at through DataUtils.mixHash, then adds dev's hash.
        int hashCode = this.op.hashCode() * 31;
        Object obj = this.value;
        return this.dev.hashCode() + DataUtils.mixHash(this.at, (hashCode + (obj == null ? 0 : obj.hashCode())) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Register(op=" + this.op + ", value=" + this.value + ", at=" + this.at + ", dev=" + this.dev + ")";
    }
}
