/*
 * Carries a seed phrase together with the entropy bytes behind it, as one immutable pair.
 */
package app.model;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Equality compares entropy by content, not array identity. toString masks both phrase and
 * entropy.
 */
public final class SeedPhrase {
    public final byte[] entropy;
    public final String phrase;

    public SeedPhrase(String phrase, byte[] bArr) {
        this.phrase = phrase;
        this.entropy = bArr;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SeedPhrase)) {
            return false;
        }
        SeedPhrase seedPhrase = (SeedPhrase) obj;
        return Intrinsics.areEqual(this.phrase, seedPhrase.phrase) && Arrays.equals(this.entropy, seedPhrase.entropy);
    }

    public int hashCode() {
        // Both parts use content-based hashes, matching equals. phrase is dereferenced, so hashing
        // needs a non-null phrase.
        return Arrays.hashCode(this.entropy) + (this.phrase.hashCode() * 31);
    }

    public String toString() {
        return "Created(phrase=" + (this.phrase == null ? "null" : "***") + ", entropy="
                + (this.entropy == null ? "null" : "***") + ")";
    }
}
