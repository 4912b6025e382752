/*
 * An immutable value holding a signature's slot, optional block time and failure flag. Equality
 * and hashing use all four fields.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

/** A signature with its slot, block time and failure flag. */
public final class SignatureStatus {
    public final String signature;
    public final long slot;
    /**
     * Null when no block time is known; a null here compares equal only to another null.
     */
    public final Long blockTimeSeconds;
    public final boolean failed;

    public SignatureStatus(long slot, Long blockTimeSeconds, String signature, boolean failed) {
        this.signature = signature;
        this.slot = slot;
        this.blockTimeSeconds = blockTimeSeconds;
        this.failed = failed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignatureStatus)) return false;
        SignatureStatus other = (SignatureStatus) o;
        String ownSignature = this.signature;
        String otherSignature = other.signature;
        // Intrinsics.areEqual compares with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(ownSignature, otherSignature)) return false;
        if (this.slot != other.slot) return false;
        if (!Intrinsics.areEqual(this.blockTimeSeconds, other.blockTimeSeconds)) return false;
        return this.failed == other.failed;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order, multiplying by 31 between steps. A null block
        // time contributes 0.
        int result = signature.hashCode();
        result = result * 31;
        result = (app.util.DataUtils.mixHash(slot, result, 31));
        Long blockTime = this.blockTimeSeconds;
        result = result + (blockTime == null ? 0 : blockTime.hashCode());
        result = result * 31;
        result = result + (Boolean.hashCode(failed));
        return result;
    }

    @Override
    public final String toString() {
        // The label reads "Entry", not the class name.
        return "Entry(signature=" + signature + ", slot=" + slot + ", blockTimeSeconds=" + blockTimeSeconds + ", failed=" + failed + ")";
    }
}
