/*
 * Immutable pair of a challenge string and the nonce that solves it, compared by both fields, so
 * two solutions match only when challenge and nonce are both equal.
 */
package app.messaging;

import java.util.Objects;

/**
 * A challenge and the nonce that solves it.
 */
public final class ChallengeSolution {
    public final String challenge;
    public final String nonce;

    public ChallengeSolution(String challenge, String nonce) {
        this.challenge = challenge;
        this.nonce = nonce;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false without a separate
        // check.
        if (obj instanceof ChallengeSolution) {
            if (Objects.equals(this.challenge, ((ChallengeSolution) obj).challenge) &&
                    Objects.equals(this.nonce, ((ChallengeSolution) obj).nonce)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash as challenge·31 + nonce, so any two solutions that are equal
        // also hash alike.
        return this.nonce.hashCode() + (this.challenge.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Solution(challenge=").append(this.challenge).append(", nonce=")
                .append(this.nonce).append(")").toString();
    }
}
