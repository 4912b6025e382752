package app.chat;

public final class StickerId {
    public final String id;
    public final String pack;

    public StickerId(String pack, String id) {
        n2.j_2.e(pack, "pack");
        n2.j_2.e(id, "id");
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
        return n2.j_2.a(this.pack, stickerId.pack) && n2.j_2.a(this.id, stickerId.id);
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals compares, so equal stickers hash equal. For
        // example, pack "a" and id "b" give 97 * 31 + 98 = 3105.
        return (this.pack.hashCode() * 31) + this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "Sticker(pack=" + this.pack + ", id=" + this.id + ")";
    }
}
