/*
 * Immutable pair of story id and set id, either of which may be null, with null-safe value
 * equality and hashing.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Unpost {
    public final String storyId;
    public final String setId;

    public Unpost(String storyId, String setId) {
        this.storyId = storyId;
        this.setId = setId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Unpost)) {
            return false;
        }
        Unpost other = (Unpost) o;
        if (!Intrinsics.areEqual(storyId, other.storyId)) {
            return false;
        }
        if (!Intrinsics.areEqual(setId, other.setId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null id contributes 0, so Unpost(null, null) hashes to 0 and equals any other Unpost
        // whose ids are both null.
        int result = (storyId == null ? 0 : storyId.hashCode()) * 31;
        return result + (setId != null ? setId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Unpost(storyId=" + storyId + ", setId=" + setId + ")";
    }
}
