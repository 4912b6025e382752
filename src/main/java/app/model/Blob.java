/*
 * Holds two byte arrays, eph and ciphertext, and gives them value semantics: equality, hashing and
 * text all go by array contents rather than array identity.
 */
package app.model;

import java.util.Arrays;

public final class Blob {
    public final byte[] eph;

    public final byte[] ciphertext;

    /**
     * Stores the arrays as given, without copying.
     */
    public Blob(byte[] eph, byte[] ciphertext) {
        this.eph = eph;
        this.ciphertext = ciphertext;
    }

    public boolean equals(Object other) {
        return (other instanceof Blob) && Arrays.equals(eph, ((Blob) other).eph) && Arrays.equals(ciphertext, ((Blob) other).ciphertext);
    }

    public int hashCode() {
        return (Arrays.hashCode(eph) * 31) + Arrays.hashCode(ciphertext);
    }

    public String toString() {
        return "Blob(eph=" + Arrays.toString(eph) + ", ciphertext=" + Arrays.toString(ciphertext) + ")";
    }
}
