/*
 * Immutable group record of id, name, owner id and member id list, compared field by field in that
 * order.
 */
package app.messaging;

import java.util.List;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;
import app.util.DataUtils;

public final class Group {

    public final String id;
    public final String name;
    public final long owner;

    /**
     * Stored as passed in, so later changes the caller makes to the list show up in equals and
     * hashCode.
     */
    public final List<Long> memberIds;

    public Group(String id, String name, long owner, List<Long> memberIds) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.memberIds = memberIds;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Group)) {
            return false;
        }
        Group group = (Group) obj;
        if (!Intrinsics.areEqual(this.id, group.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, group.name)) {
            return false;
        }
        // owner is a primitive long, compared by value.
        if (this.owner != group.owner) {
            return false;
        }
        return Intrinsics.areEqual(this.memberIds, group.memberIds);
    }

    public int hashCode() {
        // Folds id, name and owner in that order through the shared hash helpers with multiplier
        // 31, then adds the member list's hash.
        int hash = DataUtils.mixHash(this.owner, Strings.hashString(this.name, this.id.hashCode() * 31, 31), 31);
        return this.memberIds.hashCode() + hash;
    }

    public String toString() {
        return "Group(id=" + this.id + ", name=" + this.name + ", owner=" + this.owner + ", memberIds=" + this.memberIds + ")";
    }
}
