/*
 * Immutable counts of sealed and unsealed items plus the time of the last unseal. Equality,
 * hashing and the SealingRecord(...) string all use the three fields.
 */
package app.model;

import app.hashing.HashCombiner;

public final class SealingRecord {
    public final int sealed;
    public final int unsealed;
    public final long lastUnsealedAt;

    /**
     * Parameters come in the order lastUnsealedAt, sealed, unsealed, which differs from the field
     * order, so positional calls must pass the timestamp first.
     */
    public SealingRecord(long lastUnsealedAt, int sealed, int unsealed) {
        this.sealed = sealed;
        this.unsealed = unsealed;
        this.lastUnsealedAt = lastUnsealedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SealingRecord)) {
                return false;
            }
            SealingRecord sealingRecord = (SealingRecord) obj;
            if (this.sealed != sealingRecord.sealed) {
                return false;
            }
            return this.unsealed == sealingRecord.unsealed && this.lastUnsealedAt == sealingRecord.lastUnsealedAt;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines sealed times 31 with unsealed through HashCombiner, then adds the timestamp's
        // Long hash.
        return Long.hashCode(this.lastUnsealedAt) + HashCombiner.combine(this.unsealed, Integer.hashCode(this.sealed) * 31, 31);
    }

    @Override
    public final String toString() {
        return "SealingRecord(sealed=" + this.sealed + ", unsealed=" + this.unsealed + ", lastUnsealedAt=" + this.lastUnsealedAt + ")";
    }
}
