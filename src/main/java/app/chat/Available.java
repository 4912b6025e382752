/*
 * Value type that pairs a release with its source string as an implementation of
 * MnemonicException, with field-by-field equality.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.messaging.Release;

public final class Available implements MnemonicException {
    public final Release release;
    public final String source;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Available)) {
            return false;
        }
        Available available = (Available) obj;
        Release release = available.release;
        Release release2 = this.release;
        if (!Intrinsics.areEqual(release2, release)) {
            return false;
        }
        String str = available.source;
        return Intrinsics.areEqual(this.source, str);
    }

    @Override
    public final int hashCode() {
        // Combines the two fields as 31 * release.hashCode() + source.hashCode(); for example,
        // hashes 2 and 5 give 67.
        return this.source.hashCode() + (this.release.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Available(release=" + this.release + ", source=" + this.source + ")";
    }

    public Available(Release release, String str) {
        // Only source is null-checked; release is stored as given.
        Intrinsics.checkNotNullParameter(str, "source");
        this.release = release;
        this.source = str;
    }
}
