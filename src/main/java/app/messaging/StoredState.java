/*
 * An immutable snapshot of two maps, a pending list, a seeded flag and the last poll time. Its
 * copy helper can replace only the flag and the time. Equality and hashing cover all five fields.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class StoredState {
    public final java.util.Map registrations;

    public final java.util.Map lastSeen;

    public final java.util.List pending;

    public final boolean seeded;

    public final long lastPollAt;

    public StoredState(java.util.Map registrations, java.util.Map lastSeen, java.util.List pending, boolean seeded, long lastPollAt) {
        this.registrations = registrations;
        this.lastSeen = lastSeen;
        this.pending = pending;
        this.seeded = seeded;
        this.lastPollAt = lastPollAt;
    }

    // mask bit 8 keeps the old seeded flag, bit 16 the old lastPollAt
    public static StoredState copy(StoredState storedState, boolean seeded, long lastPollAt, int mask) {
        // Example: mask 8 keeps the old seeded value and takes the new lastPollAt; mask 24 keeps
        // both, and mask 0 replaces both. The maps and the list are reused, not copied, so the
        // copy shares them with the original.
        return new StoredState(
                storedState.registrations,
                storedState.lastSeen,
                storedState.pending,
                (mask & 8) != 0 ? storedState.seeded : seeded,
                (mask & 16) != 0 ? storedState.lastPollAt : lastPollAt);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoredState)) return false;
        StoredState other = (StoredState) o;
        java.util.Map map = other.registrations;
        if (!Intrinsics.areEqual(this.registrations, map)) return false;
        if (!Intrinsics.areEqual(this.lastSeen, other.lastSeen))
            return false;
        if (!Intrinsics.areEqual(this.pending, other.pending)) return false;
        if (this.seeded != other.seeded) return false;
        if (this.lastPollAt != other.lastPollAt) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.registrations.hashCode();
        int result = hash * 31;
        int hash1 = this.lastSeen.hashCode();
        int result1 = (result + hash1) * 31;
        int hash2 = this.pending.hashCode();
        int result2 = Boolean.hashCode(this.seeded);
        // Fields fold in declaration order: the running hash is multiplied by 31 before the next
        // field's hash is added.
        return Long.hashCode(this.lastPollAt) + ((hash2 + result1) * 31 + result2) * 31;
    }

    @Override
    public String toString() {
        // Prints registrations as regs and lastSeen as last.
        return "Stored(" + "regs=" + this.registrations + ", " + "last=" + this.lastSeen + ", " + "pending=" + this.pending + ", " + "seeded=" + this.seeded + ", " + "lastPollAt=" + this.lastPollAt + ")";
    }
}
