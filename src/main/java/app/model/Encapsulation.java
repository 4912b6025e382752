/*
 * Pairs a ciphertext with its shared secret. Equality and hashing look only at the ciphertext's
 * contents.
 */
package app.model;

import app.fragment.Strings;
import java.util.Arrays;

public final class Encapsulation {
    public final byte[] ciphertext;
    public final byte[] sharedSecret;

    public Encapsulation(byte[] bArr, byte[] bArr2) {
        this.ciphertext = bArr;
        this.sharedSecret = bArr2;
    }

    public boolean equals(Object obj) {
        // Two instances with equal ciphertext bytes but different shared secrets still compare
        // equal.
        if (!(obj instanceof Encapsulation)) {
            return false;
        }
        return Arrays.equals(this.ciphertext, ((Encapsulation) obj).ciphertext);
    }

    public int hashCode() {
        return Arrays.hashCode(this.ciphertext);
    }

    public String toString() {
        return Strings.join("Encapsulation(ciphertext=", Arrays.toString(this.ciphertext), ", sharedSecret=", Arrays.toString(this.sharedSecret), ")");
    }
}
