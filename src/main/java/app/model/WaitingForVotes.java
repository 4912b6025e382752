/*
 * Wrapper around a list named from, equal to another instance only when both lists hold equal
 * elements in the same order; from must be non-null.
 */
package app.model;

import java.util.ArrayList;

public final class WaitingForVotes {
    public final ArrayList from;

    public WaitingForVotes(ArrayList from) {
        this.from = from;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaitingForVotes)) {
            return false;
        }
        WaitingForVotes other = (WaitingForVotes) obj;
        if (!this.from.equals(other.from)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.from.hashCode();
    }

    public final String toString() {
        return "WaitingForVotes(from=" + this.from + ")";
    }
}
