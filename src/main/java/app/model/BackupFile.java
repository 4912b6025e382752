/*
 * Holds one encrypted file envelope as six immutable fields that the constructor sets once, with
 * value equality over all six.
 */
package app.model;

import java.util.Objects;

/**
 * A versioned encrypted file envelope: algorithm name, salt and iteration count,
 * nonce and ciphertext.
 */
public final class BackupFile {
    public final int version;

    public final String alg;

    public final String salt;

    public final int iters;

    public final String nonce;

    public final String ciphertext;

    public BackupFile(int version, String alg, String salt, int iters, String nonce, String ciphertext) {
        this.version = version;
        this.alg = alg;
        this.salt = salt;
        this.iters = iters;
        this.nonce = nonce;
        this.ciphertext = ciphertext;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BackupFile)) return false;
        BackupFile that = (BackupFile) o;

        // Ints are compared directly and strings through Objects.equals, so envelopes are equal
        // only when all six fields match.
        if (version != that.version) return false;
        if (!Objects.equals(alg, that.alg)) return false;
        if (!Objects.equals(salt, that.salt)) return false;
        if (iters != that.iters) return false;
        if (!Objects.equals(nonce, that.nonce)) return false;
        if (!Objects.equals(ciphertext, that.ciphertext)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the version, since an int hashes to itself, then for each later field
        // multiplies by 31 and adds that field's hash, in the order equals uses; e.g. version 1
        // gives 1, then 31 plus the hash of alg.
        int result = Integer.hashCode(version);
        result = 31 * result + alg.hashCode();
        result = 31 * result + salt.hashCode();
        result = 31 * result + Integer.hashCode(iters);
        result = 31 * result + nonce.hashCode();
        result = 31 * result + ciphertext.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints every field as it stands, with the ciphertext labelled ct.
        return "File(v=" + version + ", alg=" + alg + ", salt=" + salt + ", iters=" + iters
                + ", nonce=" + nonce + ", ct=" + ciphertext + ")";
    }
}
