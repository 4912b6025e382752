/*
 * Pair of a pack and an id, both required to be non-null, with value equality over both fields.
 */
package app.chat;

public final class StickerId {
    public final String id;
    public final String pack;

    public StickerId(String pack, String id) {
        // A null pack or id throws at construction, so equals and hashCode can rely on both fields
        // being non-null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pack, "pack");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        this.pack = pack;
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StickerId)) {
            return false;
        }
        StickerId stickerId = (StickerId) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.pack, stickerId.pack) && kotlin.jvm.internal.Intrinsics.areEqual(this.id, stickerId.id);
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier combine: equal pack and id always give equal hashes, consistent
        // with equals.
        return (this.pack.hashCode() * 31) + this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "Sticker(pack=" + this.pack + ", id=" + this.id + ")";
    }
}
