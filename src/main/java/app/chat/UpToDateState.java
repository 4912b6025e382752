/*
 * Holds a single non-null source string and gives it value semantics: two instances are equal
 * exactly when their source strings are equal, the hash is the source's hash, and the text form
 * reads UpToDate(source=...).
 */
package app.chat;

import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UpToDateState implements MnemonicException {
    public final String source;

    public UpToDateState(String source) {
        // A null source is rejected here, so equals and hashCode never need null handling.
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpToDateState)) {
            return false;
        }
        UpToDateState upToDateState = (UpToDateState) other;
        // Equality depends only on source, so instances with equal strings are interchangeable as
        // map keys.
        if (!Intrinsics.areEqual(this.source, upToDateState.source)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.source.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // For source "net" this yields UpToDate(source=net).
        return DataUtils.finishString(new StringBuilder("UpToDate(source="), this.source, ")");
    }
}
