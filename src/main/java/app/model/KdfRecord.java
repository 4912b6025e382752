/*
 * Immutable record of seven fields, the ints v, kdf and iterations and the strings context, salt,
 * nonce and privateKey, with value equality.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class KdfRecord {
    public final int v;
    public final int kdf;
    public final int iterations;
    public final String context;
    public final String salt;
    public final String nonce;
    public final String privateKey;

    public KdfRecord(int v, int kdf, int iterations, String context, String salt, String nonce, String privateKey) {
        this.v = v;
        this.kdf = kdf;
        this.iterations = iterations;
        this.context = context;
        this.salt = salt;
        this.nonce = nonce;
        this.privateKey = privateKey;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KdfRecord)) {
            return false;
        }
        KdfRecord kdfRecord = (KdfRecord) o;
        // equals tolerates null strings through Intrinsics.areEqual, but hashCode calls hashCode
        // on each string and throws NullPointerException if any is null.
        return this.v == kdfRecord.v && this.kdf == kdfRecord.kdf && this.iterations == kdfRecord.iterations && Intrinsics.areEqual(this.context, kdfRecord.context) && Intrinsics.areEqual(this.salt, kdfRecord.salt) && Intrinsics.areEqual(this.nonce, kdfRecord.nonce) && Intrinsics.areEqual(this.privateKey, kdfRecord.privateKey);
    }

    public int hashCode() {
        // Combines the seven fields in declaration order with the usual multiplier of 31.
        return (((((((((((Integer.hashCode(this.v) * 31) + Integer.hashCode(this.kdf)) * 31) + Integer.hashCode(this.iterations)) * 31) + this.context.hashCode()) * 31) + this.salt.hashCode()) * 31) + this.nonce.hashCode()) * 31) + this.privateKey.hashCode();
    }

    public String toString() {
        // The text is headed Record rather than KdfRecord and lists all seven fields, privateKey
        // included.
        return "Record(v=" + this.v + ", kdf=" + this.kdf + ", iterations=" + this.iterations + ", context=" + this.context + ", salt=" + this.salt + ", nonce=" + this.nonce + ", privateKey=" + this.privateKey + ")";
    }
}
