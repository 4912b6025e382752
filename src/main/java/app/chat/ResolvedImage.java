/*
 * Value holder for an image string, a glyph and a name, with equality, hashing and text form built
 * from all three fields.
 */
package app.chat;

import app.fragment.Strings;
import app.util.DataUtils;

public final class ResolvedImage {
    public final String image;
    public final String glyph;
    public final String name;

    public ResolvedImage(String image, String glyph, String name) {
        this.image = image;
        this.glyph = glyph;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedImage)) {
            return false;
        }
        ResolvedImage resolvedImage = (ResolvedImage) obj;
        // Null-aware comparison on all three fields, so two instances with a null image are equal
        // when the other fields match.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.image, resolvedImage.image) && kotlin.jvm.internal.Intrinsics.areEqual(this.glyph, resolvedImage.glyph) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, resolvedImage.name);
    }

    @Override
    public final int hashCode() {
        String str = this.image;
        // Starts from the image hash, or 0 when the image is null, times 31. It passes the glyph,
        // that value and 31 to Strings.hashString, then adds the name's hash to the result.
        return this.name.hashCode() + Strings.hashString(this.glyph, (str == null ? 0 : str.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Resolved(image=");
        builder.append(this.image);
        builder.append(", glyph=");
        builder.append(this.glyph);
        builder.append(", name=");
        return DataUtils.finishString(builder, this.name, ")");
    }
}
