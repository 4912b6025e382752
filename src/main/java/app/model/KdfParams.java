/*
 * Immutable pair of a derivation scheme id and an iteration count, with value equality, hashing
 * and a Params(id=..., iterations=...) string. DEFAULT fixes id 1 and 650000 iterations.
 */
package app.model;

import app.fragment.Strings;

public final class KdfParams {
    public final int iterations;
    public final int id;
    public static final KdfParams DEFAULT = new KdfParams(1, 650000);

    public KdfParams(int id, int iterations) {
        this.id = id;
        this.iterations = iterations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof KdfParams)) {
                return false;
            }
            KdfParams kdfParams = (KdfParams) obj;
            return this.id == kdfParams.id && this.iterations == kdfParams.iterations;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the result is iterations + 31 * id. For
        // DEFAULT that is 650000 + 31 = 650031.
        return Integer.hashCode(this.iterations) + (Integer.hashCode(this.id) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Params(id=");
        sb.append(this.id).append(", iterations=");
        return Strings.appendIntAndClose(sb, this.iterations, ")");
    }
}
