/*
 * Immutable-field holder for image bytes plus pixel width and height. equals and hashCode compare
 * the byte array by content rather than by reference.
 */
package app.chat;

import app.hashing.HashCombiner;
import java.util.Arrays;
import app.fragment.Strings;

public final class PreparedImage {
    /**
     * The constructor keeps the caller's array reference as is. Changing that array afterwards
     * changes equals and hashCode results.
     */
    public final byte[] bytes;
    public final int height;
    public final int width;

    public PreparedImage(byte[] bArr, int i, int i2) {
        this.bytes = bArr;
        this.width = i;
        this.height = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparedImage)) {
            return false;
        }
        PreparedImage preparedImage = (PreparedImage) obj;
        return Arrays.equals(this.bytes, preparedImage.bytes) && this.width == preparedImage.width && this.height == preparedImage.height;
    }

    public final int hashCode() {
        // The hash combines the byte content hash, a fixed constant, the width and then the
        // height. It therefore agrees with equals, which compares the same three fields.
        return Integer.hashCode(this.height) + HashCombiner.combine(this.width, ((Arrays.hashCode(this.bytes) * 31) - 1487394660) * 31, 31);
    }

    public final String toString() {
        int i = this.height;
        StringBuilder sb = new StringBuilder("Prepared(bytes=");
        sb.append(Arrays.toString(this.bytes));
        // The mime type printed here is a fixed literal, not a stored field.
        sb.append(", mime=image/jpeg, width=");
        sb.append(this.width);
        sb.append(", height=");
        return Strings.appendIntAndClose(sb, i, ")");
    }
}
