/*
 * Pairs a handle string with a certified flag as a comparable value.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class KnownHandle {

    public final String handle;

    public final boolean certified;

    public KnownHandle(String handle, boolean certified) {
        this.handle = handle;
        this.certified = certified;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KnownHandle)) {
            return false;
        }
        KnownHandle knownHandle = (KnownHandle) obj;
        return Intrinsics.areEqual(this.handle, knownHandle.handle) && this.certified == knownHandle.certified;
    }

    public final int hashCode() {
        // handle must be non-null for hashing; its hash is multiplied by 31 and then the hash of
        // certified is added.
        return Boolean.hashCode(this.certified) + (this.handle.hashCode() * 31);
    }

    public final String toString() {
        return "KnownHandle(handle=" + this.handle + ", certified=" + this.certified + ")";
    }
}
