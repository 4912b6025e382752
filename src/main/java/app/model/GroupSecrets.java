/*
 * Holds a group's tag, key bytes, owner private bytes and version as final fields. withVersion
 * derives a copy under a new version number. Equality compares all four fields, and the two arrays
 * are compared by content rather than by reference.
 */
package app.model;

import java.util.Arrays;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class GroupSecrets {
    public final String tag;
    public final byte[] key;
    public final byte[] ownerPrivate;
    public final int version;

    public GroupSecrets(int version, String tag, byte[] key, byte[] ownerPrivate) {
        this.tag = tag;
        this.key = key;
        this.ownerPrivate = ownerPrivate;
        this.version = version;
    }

    /**
     * Only the references are copied, so the new instance shares the same key and ownerPrivate
     * arrays as the original, and a change to either array shows in both.
     */
    public static GroupSecrets withVersion(GroupSecrets original, int newVersion) {
        String tag = original.tag;
        byte[] key = original.key;
        byte[] ownerPrivate = original.ownerPrivate;
        return new GroupSecrets(newVersion, tag, key, ownerPrivate);
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof test also rejects null. Two instances built from separate arrays holding
        // the same bytes still compare equal.
        if (!(o instanceof GroupSecrets)) {
            return false;
        }
        GroupSecrets other = (GroupSecrets) o;
        // areEqual treats two null tags as equal.
        if (!Intrinsics.areEqual(tag, other.tag)) return false;
        if (!Arrays.equals(key, other.key)) return false;
        if (version != other.version) return false;
        return Arrays.equals(ownerPrivate, other.ownerPrivate);
    }

    @Override
    public final int hashCode() {
        // Only key and tag feed the hash, which stays consistent with equals because equal objects
        // share both. tag.hashCode() requires a non-null tag.
        int h = Arrays.hashCode(key);
        return tag.hashCode() * 31 + h;
    }

    @Override
    public final String toString() {
        // Arrays.toString renders each array's contents, for example [1, 2], rather than its
        // identity.
        String keyStr = Arrays.toString(key);
        String privStr = Arrays.toString(ownerPrivate);
        return Strings.appendIntAndClose(
                new StringBuilder("GroupSecrets(tag=").append(tag).append(", key=").append(keyStr)
                        .append(", ownerPrivate=").append(privStr).append(", version="),
                version, ")"
        );
    }
}
