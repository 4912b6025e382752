/*
 * Wraps a list named from and takes equality, hash and text from it, so two instances are equal
 * exactly when their lists hold equal elements in the same order.
 */
package app.model;

import java.util.ArrayList;

public final class WaitingForSums {
    public final ArrayList from;

    public WaitingForSums(ArrayList from) {
        this.from = from;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaitingForSums)) {
            return false;
        }
        WaitingForSums other = (WaitingForSums) obj;
        if (!this.from.equals(other.from)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.from.hashCode();
    }

    public final String toString() {
        return "WaitingForSums(from=" + this.from + ")";
    }
}
