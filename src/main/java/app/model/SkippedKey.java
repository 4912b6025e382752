/*
 * Map key that names one cached message key by the string form of the remote public key and the
 * message index, with equality and hash over both.
 */
package app.model;

import java.util.Objects;

public final class SkippedKey {
    public final String ratchetPublic;
    public final int index;

    public SkippedKey(String ratchetPublic, int index) {
        this.ratchetPublic = ratchetPublic;
        this.index = index;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkippedKey)) {
            return false;
        }
        SkippedKey skippedKey = (SkippedKey) obj;
        if (!Objects.equals(this.ratchetPublic, skippedKey.ratchetPublic)) {
            return false;
        }
        if (this.index == skippedKey.index) {
            return true;
        }
        return false;
    }

    /**
     * ratchetPublic must be non-null, since its hash is taken directly.
     */
    public final int hashCode() {
        return Integer.hashCode(this.index) + (this.ratchetPublic.hashCode() * 31);
    }

    public final String toString() {
        return "SkippedKey(ratchetPublic=" + this.ratchetPublic + ", index=" + this.index + ")";
    }
}
