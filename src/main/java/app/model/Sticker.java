/*
 * Immutable pair of pack id and sticker id with value equality. equals tolerates null ids, but
 * hashCode needs both ids to be non-null, and the constructor does not check them.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Sticker {
    public final String packId;
    public final String stickerId;

    public Sticker(String packId, String stickerId) {
        this.packId = packId;
        this.stickerId = stickerId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sticker)) {
            return false;
        }
        Sticker other = (Sticker) o;
        if (!Intrinsics.areEqual(packId, other.packId)) {
            return false;
        }
        if (!Intrinsics.areEqual(stickerId, other.stickerId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // packId.hashCode() and stickerId.hashCode() are called directly, so a Sticker with a null
        // id throws NullPointerException when hashed, for example as a HashMap key.
        int result = packId.hashCode() * 31;
        return stickerId.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Sticker(pack=" + packId + ", id=" + stickerId + ")";
    }
}
