/*
 * Holds a conversation's starred and archived flags as an immutable value, with equality and
 * hashing on both fields.
 */
package app.messaging;

// Per-conversation flags.
public final class ConvFlags {
    public final boolean starred;
    public final boolean archived;

    public ConvFlags(boolean starred, boolean archived) {
        this.starred = starred;
        this.archived = archived;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConvFlags)) return false;
        ConvFlags other = (ConvFlags) o;
        boolean starred = other.starred;
        if (this.starred != starred) return false;
        if (this.archived != other.archived) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is 31 times starred's hash plus archived's hash, so swapped values differ: (true,
        // false) gives 39398 and (false, true) gives 39578.
        int hash = Boolean.hashCode(this.starred);
        return Boolean.hashCode(this.archived) + hash * 31;
    }

    @Override
    public String toString() {
        return "ConvFlags(starred=" + this.starred + ", archived=" + this.archived + ")";
    }
}
