/*
 * Group record with an id, an owner key, a roster blob and a roster version, compared and hashed
 * on all four.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class SealedGroup {
    public final String groupId;

    public final String ownerKey;

    public final String rosterBlob;

    public final int rosterVersion;

    /**
     * The version comes first in the arguments, then id, owner key and roster blob, unlike the
     * field order.
     */
    public SealedGroup(int rosterVersion, String groupId, String ownerKey, String rosterBlob) {
        this.groupId = groupId;

        this.ownerKey = ownerKey;

        this.rosterBlob = rosterBlob;

        this.rosterVersion = rosterVersion;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SealedGroup)) return false;
        SealedGroup group = (SealedGroup) other;

        String id = group.groupId;
        // Fields are checked one at a time and the method returns false at the first mismatch; the
        // version is compared last.
        if (!Intrinsics.areEqual(this.groupId, id)) return false;
        if (!Intrinsics.areEqual(this.ownerKey, group.ownerKey)) return false;
        if (!Intrinsics.areEqual(this.rosterBlob, group.rosterBlob)) return false;
        return this.rosterVersion == group.rosterVersion;
    }

    public final int hashCode() {
        // groupId must be non-null; the hash folds in owner key, then roster blob, with 31 as the
        // multiplier, then adds the version.
        int hash = this.groupId.hashCode() * 31;
        int withOwner = Strings.hashString(this.ownerKey, hash, 31);
        int withRoster = Strings.hashString(this.rosterBlob, withOwner, 31);
        return Integer.hashCode(this.rosterVersion) + withRoster;
    }

    public final String toString() {
        // Prints groupId under the shorter label id.
        StringBuilder sb = new StringBuilder("SealedGroup(id=");
        sb.append(this.groupId).append(", ownerKey=").append(this.ownerKey).append(", rosterBlob=")
                .append(this.rosterBlob).append(", rosterVersion=");
        return Strings.appendIntAndClose(sb, this.rosterVersion, ")");
    }
}
