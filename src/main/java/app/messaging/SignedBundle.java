/*
 * Successful Outcome value that pairs a DailyBundle with envelope bytes; equality requires equal
 * bundles and byte-for-byte equal envelopes.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

/** The good outcome: a bundle and its envelope bytes. */
public final class SignedBundle implements Outcome {
    public final DailyBundle bundle;
    public final byte[] envelope;

    public SignedBundle(DailyBundle bundle, byte[] envelope) {
        this.bundle = bundle;
        this.envelope = envelope;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null or foreign object fails instanceof and yields false.
        if (obj instanceof SignedBundle) {
            SignedBundle signedBundle = (SignedBundle) obj;
            if (Intrinsics.areEqual(this.bundle, signedBundle.bundle) && Arrays.equals(this.envelope, signedBundle.envelope)) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing only the bundle stays consistent with equals, since equal objects have equal
        // bundles; pairs that differ only in envelope share a hash.
        return this.bundle.hashCode();
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.envelope);
        StringBuilder sb = new StringBuilder("Good(bundle=");
        sb.append(this.bundle);
        sb.append(", envelope=");
        sb.append(arrays);
        sb.append(")");
        return sb.toString();
    }
}
