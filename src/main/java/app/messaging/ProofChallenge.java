/*
 * An immutable value made of a challenge string and two ints, bits and expiresIn, with equality
 * and hashing on all three fields.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class ProofChallenge {
    public final String challenge;
    public final int bits;
    public final int expiresIn;

    public ProofChallenge(String challenge, int bits, int expiresIn) {
        this.challenge = challenge;
        this.bits = bits;
        this.expiresIn = expiresIn;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProofChallenge)) {
            return false;
        }
        ProofChallenge challenge2 = (ProofChallenge) o;
        // Intrinsics.areEqual compares the challenge strings by content, and the two ints are
        // compared by value.
        return Intrinsics.areEqual(this.challenge, challenge2.challenge) && this.bits == challenge2.bits && this.expiresIn == challenge2.expiresIn;
    }

    public int hashCode() {
        // The hash folds challenge, bits and expiresIn in that order with multiplier 31:
        // (challenge * 31 + bits) * 31 + expiresIn.
        return Integer.hashCode(this.expiresIn) + ((Integer.hashCode(this.bits) + (this.challenge.hashCode() * 31)) * 31);
    }

    public String toString() {
        // The printed label reads Challenge rather than the class name.
        return "Challenge(challenge=" + this.challenge + ", bits=" + this.bits + ", expiresIn=" + this.expiresIn + ")";
    }
}
