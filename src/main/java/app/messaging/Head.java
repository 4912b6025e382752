/*
 * Value object holding a size with root and audience strings, compared and hashed over all three.
 */
package app.messaging;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class Head {
    public final int size;
    public final String root;
    public final String audience;

    public Head(int size, String root, String audience) {
        this.size = size;
        this.root = root;
        this.audience = audience;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Head)) return false;

        Head head = (Head) other;

        if (this.size != head.size) return false;
        // root and audience are compared null-aware, after the cheap size check.
        if (!Intrinsics.areEqual(this.root, head.root)) return false;
        if (!Intrinsics.areEqual(this.audience, head.audience)) return false;

        return true;
    }

    public int hashCode() {
        // Seeds with the size hash times 31 and folds in root through the helper, then adds
        // audience's hash; hashCode therefore needs a non-null audience.
        int hash = Strings.hashString(this.root, Integer.hashCode(this.size) * 31, 31);
        return this.audience.hashCode() + hash;
    }

    @Override
    public String toString() {
        return "Head(size=" + this.size + ", root=" + this.root + ", audience=" + this.audience + ")";
    }
}
