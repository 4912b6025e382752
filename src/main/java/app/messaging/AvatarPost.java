/*
 * Immutable value that holds a blob reference with two counts, reached and missed, and is compared
 * and hashed on all three fields.
 */
package app.messaging;

import app.fragment.Strings;
import app.hashing.HashCombiner;
import kotlin.jvm.internal.Intrinsics;

import app.model.BlobRef;

public final class AvatarPost {

    public final BlobRef ref;

    public final int reached;

    public final int missed;

    public AvatarPost(BlobRef ref, int reached, int missed) {
        this.ref = ref;
        this.reached = reached;
        this.missed = missed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvatarPost)) {
            return false;
        }
        AvatarPost avatarPost = (AvatarPost) obj;
        return Intrinsics.areEqual(this.ref, avatarPost.ref) && this.reached == avatarPost.reached && this.missed == avatarPost.missed;
    }

    public final int hashCode() {
        // The hash folds ref, then reached, then missed, each step multiplying by 31, so ref must
        // be non-null or hashCode throws.
        return Integer.hashCode(this.missed) + HashCombiner.combine(this.reached, this.ref.hashCode() * 31, 31);
    }

    public final String toString() {
        // The printed label is AvatarPosted, not the class name.
        StringBuilder sb = new StringBuilder("AvatarPosted(ref=");
        sb.append(this.ref);
        sb.append(", reached=");
        sb.append(this.reached);
        sb.append(", missed=");
        return Strings.appendIntAndClose(sb, this.missed, ")");
    }
}
