/*
 * Value wrapper around a list path whose equals and hashCode delegate to the list, so two
 * selections with equal lists compare equal; toString labels it Select.
 */
package app.chat;

import java.util.List;

public final class PathSelection {
    public final List path;

    public PathSelection(List list) {
        this.path = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PathSelection)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.path, ((PathSelection) obj).path);
    }

    public final int hashCode() {
        return this.path.hashCode();
    }

    public final String toString() {
        return "Select(path=" + this.path + ")";
    }
}
