/*
 * Immutable key-derivation settings: a scheme id, an iteration count and a salt length in bytes.
 * Equality and hashing use all three fields, and toString prints Params(id=..., iterations=...,
 * saltBytes=...).
 */
package app.model;

import app.fragment.Strings;
import app.hashing.HashCombiner;

public final class DerivationParams {
    public final int id;
    public final int iterations;
    public final int saltBytes;
    /**
     * Shared default with id 1, 650000 iterations and 16-byte salts. Compare against it with
     * equals, because an instance built from the same numbers is a different object.
     */
    public static final DerivationParams DEFAULT = new DerivationParams(1, 650000, 16);

    public DerivationParams(int id, int iterations, int saltBytes) {
        this.id = id;
        this.iterations = iterations;
        this.saltBytes = saltBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DerivationParams)) {
                return false;
            }
            DerivationParams derivationParams = (DerivationParams) obj;
            if (this.id != derivationParams.id) {
                return false;
            }
            return this.iterations == derivationParams.iterations && this.saltBytes == derivationParams.saltBytes;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines id times 31 with iterations through HashCombiner, then adds saltBytes. These
        // are the same fields equals checks, so equal params hash equally.
        return Integer.hashCode(this.saltBytes) + HashCombiner.combine(this.iterations, Integer.hashCode(this.id) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Params(id=");
        sb.append(this.id).append(", iterations=").append(this.iterations).append(", saltBytes=");
        return Strings.appendIntAndClose(sb, this.saltBytes, ")");
    }
}
