/*
 * Immutable value holding a peer's id, name and safety number, plus whether the user accepted
 * them. Equality, hashing and toString all use these four fields.
 */
package app.chat;

import app.fragment.Strings;
import kotlin.jvm.internal.Intrinsics;


public final class CallKeyReview {
    public final boolean accepted;
    public final String peerName;
    public final long peerId;
    public final String safetyNumber;

    public CallKeyReview(long peerId, String peerName, String safetyNumber, boolean accepted) {
        this.peerId = peerId;
        this.peerName = peerName;
        this.safetyNumber = safetyNumber;
        this.accepted = accepted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallKeyReview)) {
            return false;
        }
        CallKeyReview callKeyReview = (CallKeyReview) other;
        // peerName and safetyNumber are compared null-safely, so two nulls count as equal.
        if (this.peerId != callKeyReview.peerId || !Intrinsics.areEqual(this.peerName, callKeyReview.peerName) || !Intrinsics.areEqual(this.safetyNumber, callKeyReview.safetyNumber) || this.accepted != callKeyReview.accepted) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds in peerId, peerName, safetyNumber and accepted in that order, multiplying
        // by 31 between steps; a null safetyNumber contributes 0.
        int idHash = Long.hashCode(this.peerId) * 31;
        int nameHash = Strings.hashString(this.peerName, idHash, 31);
        String number = this.safetyNumber;
        return Boolean.hashCode(this.accepted) + ((nameHash + (number == null ? 0 : number.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "CallKeyReview(peerId=" + this.peerId + ", peerName=" + this.peerName + ", safetyNumber=" + this.safetyNumber + ", accepted=" + this.accepted + ")";
    }
}
