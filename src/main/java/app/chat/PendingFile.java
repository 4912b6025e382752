/*
 * Pairs a Uri with the file's display name. Both are required to be non-null, and equals and
 * hashCode cover exactly these two fields.
 */
package app.chat;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

/** A picked file waiting to be sent. */
public final class PendingFile {
    public final Uri uri;
    public final String fileName;

    public PendingFile(Uri uri, String name) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        this.uri = uri;
        this.fileName = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingFile)) {
            return false;
        }
        PendingFile other = (PendingFile) obj;
        if (!Intrinsics.areEqual(this.uri, other.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, other.fileName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.uri.hashCode() * 31;
        // The constructor rejects null for both fields, so no null guard is needed here.
        return this.fileName.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The fileName field is printed under the label name, matching the constructor parameter.
        return "PendingFile(uri=" + this.uri + ", name=" + this.fileName + ")";
    }
}
