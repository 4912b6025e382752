/*
 * Immutable holder for an account's password-derivation inputs: the salt bytes, a KDF identifier
 * and an iteration count, as built by SessionClient.fetchKdfParams. Equality and hashing both go
 * by the salt's contents, not its array identity.
 */
package app.messaging;

import app.fragment.Strings;
import app.hashing.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

/** The password-KDF parameters of an account. */
public final class KdfParams {
    public final byte[] salt;
    public final int kdfId;
    public final int iterations;

    public KdfParams(byte[] salt, int kdfId, int iterations) {
        this.salt = salt;
        this.kdfId = kdfId;
        this.iterations = iterations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof KdfParams)) return false;
        KdfParams kdfParams = (KdfParams) obj;
        // Arrays.equals compares byte by byte and treats two null salts as equal.
        return Arrays.equals(salt, kdfParams.salt) && kdfId == kdfParams.kdfId && iterations == kdfParams.iterations;
    }

    @Override
    public final int hashCode() {
        // Like equals, the hash reads the salt bytes.
        return Integer.hashCode(iterations) + HashCombiner.combine(kdfId, Arrays.hashCode(salt) * 31, 31);
    }

    @Override
    public final String toString() {
        // Arrays.toString renders the salt as a list such as [3, -7], or as null when absent.
        String arrays = Arrays.toString(salt);
        StringBuilder sb = new StringBuilder("Params(salt=");
        sb.append(arrays);
        sb.append(", kdfId=");
        sb.append(kdfId);
        sb.append(", iterations=");
        return Strings.appendIntAndClose(sb, iterations, ")");
    }
}
