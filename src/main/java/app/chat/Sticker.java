/*
 * Immutable value of five strings with value equality. equals compares every field null-safely,
 * and hashCode nests Strings.hashString over pack, id, glyph and name with 31 as the multiplier,
 * then adds the image hash. toString writes each field in order.
 */
package app.chat;

/*
 * Metadata for a sticker: its pack, id, glyph, name and optional image.
 */
public final class Sticker {
    public final String pack;
    public final String id;
    public final String glyph;
    public final String name;
    public final String image;

    public Sticker(String pack, String id, String glyph, String name, String image) {
        this.pack = pack;
        this.id = id;
        this.glyph = glyph;
        this.name = name;
        this.image = image;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sticker)) return false;
        Sticker other = (Sticker) o;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.pack, other.pack)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.id, other.id)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.glyph, other.glyph)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.name, other.name)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.image, other.image);
    }

    @Override
    public final int hashCode() {
        // pack is dereferenced directly, so a null pack throws here, while a null image adds 0.
        return app.fragment.Strings.hashString(name, app.fragment.Strings.hashString(glyph, app.fragment.Strings.hashString(id, this.pack.hashCode() * 31, 31), 31), 31)
                + (image == null ? 0 : image.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Sticker(pack=");
        sb.append(pack);
        sb.append(", id=").append(id);
        sb.append(", glyph=").append(glyph);
        sb.append(", name=").append(name);
        sb.append(", image=");
        // DataUtils.finishString completes the text with the image value and ")".
        return app.util.DataUtils.finishString(sb, image, ")");
    }
}
