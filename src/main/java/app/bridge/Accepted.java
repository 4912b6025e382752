/*
 * Holds the successful outcome of parsing: a bridge plus an optional caveat text, with value
 * equality and hashing over both fields.
 */
package app.bridge;

import java.util.Objects;

public final class Accepted implements ParseResult {
    public final Obfs4Bridge bridge;
    public final String caveat;

    public Accepted(Obfs4Bridge bridge, String caveat) {
        this.bridge = bridge;
        this.caveat = caveat;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Accepted)) return false;
        Accepted that = (Accepted) other;
        if (!Objects.equals(bridge, that.bridge)) return false;
        return Objects.equals(caveat, that.caveat);
    }

    public int hashCode() {
        // The hash is 31 times the bridge hash plus the caveat hash, with 0 for a null caveat,
        // matching equals, which treats two null caveats as equal.
        int result = bridge.hashCode();
        result = result * 31;
        result = result + (caveat == null ? 0 : caveat.hashCode());
        return result;
    }

    public String toString() {
        return "Ok(bridge=" + bridge + ", caveat=" + caveat + ")";
    }
}
