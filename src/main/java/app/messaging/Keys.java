/*
 * Pairs an fnid with a list of bundles; two Keys are equal when the fnids match, null-aware, and
 * the lists hold equal elements in the same order.
 */
package app.messaging;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Keys {
    public final String fnid;
    public final ArrayList bundles;

    public Keys(String fnid, ArrayList bundles) {
        this.fnid = fnid;
        this.bundles = bundles;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Keys)) {
            return false;
        }
        Keys keys = (Keys) obj;
        if (!Intrinsics.areEqual(this.fnid, keys.fnid)) {
            return false;
        }
        return this.bundles.equals(keys.bundles);
    }

    public int hashCode() {
        String fnid = this.fnid;
        // A null fnid contributes 0 before the multiply by 31; bundles must be non-null.
        return this.bundles.hashCode() + ((fnid == null ? 0 : fnid.hashCode()) * 31);
    }

    public String toString() {
        return "Keys(fnid=" + this.fnid + ", bundles=" + this.bundles + ")";
    }
}
