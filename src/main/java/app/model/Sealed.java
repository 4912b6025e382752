package app.model;

import java.util.Arrays;
import java.util.Objects;

/**
 * The result of sealing: the ciphertext blob, its content key, and the SHA-256
 * digest of the blob. `clen` is set only when the blob was padded to a ladder step,
 * and then holds the length before padding.
 */
public final class Sealed {
    public final byte[] blob;
    public final byte[] key;
    public final byte[] digest;
    public final Integer clen;

    public Sealed(byte[] blob, byte[] key, byte[] digest, Integer clen) {
        this.blob = blob;
        this.key = key;
        this.digest = digest;
        this.clen = clen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sealed)) return false;
        Sealed that = (Sealed) o;

        // Arrays.equals compares these arrays by content, so two results holding equal bytes in
        // separate arrays are equal. hashCode hashes the contents, which still agrees for any
        // equal pair.
        if (!Arrays.equals(blob, that.blob)) return false;
        if (!Arrays.equals(key, that.key)) return false;
        if (!Arrays.equals(digest, that.digest)) return false;
        if (!Objects.equals(clen, that.clen)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(blob);
        result = 31 * result + Arrays.hashCode(key);
        result = 31 * result + Arrays.hashCode(digest);
        // A null clen, meaning the blob was not padded, contributes 0.
        result = 31 * result + (clen == null ? 0 : clen.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Sealed(blob=" + Arrays.toString(blob) + ", key=" + Arrays.toString(key)
                + ", digest=" + Arrays.toString(digest) + ", clen=" + clen + ")";
    }
}
