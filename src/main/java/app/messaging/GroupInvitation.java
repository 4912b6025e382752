/*
 * Invitation value that carries a tag, a name and raw key bytes, with equality that compares the
 * key by content.
 */
package app.messaging;

import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class GroupInvitation {

    public final String tag;

    public final byte[] key;

    public final String name;

    public GroupInvitation(String tag, String name, byte[] key) {
        this.tag = tag;
        this.key = key;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        boolean isInvitation = obj instanceof GroupInvitation;
        if (!isInvitation) {
            return false;
        }
        if (isInvitation) {
            GroupInvitation groupInvitation = (GroupInvitation) obj;
            // Arrays.equals compares the keys element by element, so two invitations with separate
            // but identical key arrays are equal.
            if (Intrinsics.areEqual(this.tag, groupInvitation.tag) && Arrays.equals(this.key, groupInvitation.key) && Intrinsics.areEqual(this.name, groupInvitation.name)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // name is left out of the hash; equal invitations still hash alike because tag and key
        // match. tag must be non-null.
        return Arrays.hashCode(this.key) + (this.tag.hashCode() * 31);
    }

    public final String toString() {
        // Arrays.toString prints the key bytes as a bracketed list rather than the array's
        // identity.
        String string = Arrays.toString(this.key);
        StringBuilder sb = new StringBuilder("GroupInvitation(tag=");
        sb.append(this.tag);
        sb.append(", key=");
        sb.append(string);
        sb.append(", name=");
        return DataUtils.finishString(sb, this.name, ")");
    }
}
