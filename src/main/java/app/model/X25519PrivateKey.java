/*
 * Holds raw X25519 private key bytes. The validating constructor checks the length, prefixes the
 * bytes with a PKCS#8 header and decodes them. It then runs a key agreement against the base point
 * to confirm the platform accepts the key.
 */
package app.model;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import kotlin.collections.ArraysKt;

public final class X25519PrivateKey {
    public final byte[] keyBytes;

    /**
     * Copies the first size bytes with no checks. If copyFrom is shorter than size,
     * System.arraycopy throws IndexOutOfBoundsException.
     */
    public X25519PrivateKey(int size, byte[] copyFrom) {
        keyBytes = new byte[size];
        System.arraycopy(copyFrom, 0, keyBytes, 0, size);
    }

    public X25519PrivateKey(byte[] keyBytes) throws EnclaveException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // Stores the caller's array itself rather than a copy, so later changes to that array show
        // through keyBytes.
        this.keyBytes = keyBytes;
        if (keyBytes.length != 32) {
            throw new EnclaveException("X25519 private key must be 32 bytes");
        }
        byte[] pkcs8 = ArraysKt.plus(WireCodec.pkcs8Prefix, keyBytes);
        // The decoded key is discarded; this call only makes a malformed key fail at construction
        // time.
        WireCodec2.decodePrivateKey(pkcs8);
        if (keyBytes.length != 32) {
            throw new EnclaveException("X25519 private key must be 32 bytes");
        }
        // Derives the public key to check that the private key is usable.
        WireCodec2.agreeSecret(WireCodec2.decodePrivateKey(ArraysKt.plus(WireCodec.pkcs8Prefix, keyBytes)), WireCodec.x25519Basepoint);
    }
}
