/*
 * Seals a secret under a storage key with AES-GCM and a fresh random 12-byte nonce, prefixing the
 * result with format byte 17; unwrap checks the length and that byte before decrypting everything
 * after it with the given associated data.
 */
package app.model;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;

public abstract class KeyWrap {

    public static final int stable;

    static {
        stable = 0;
        // wrap context label; encoded here but not kept
        "enclave/wrap/v1".getBytes(Charsets.UTF_8);
    }

    public static byte[] wrap(byte[] storageKey, byte[] plaintext, byte[] aad) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] ct = WireCodec.aesGcmEncrypt(
                storageKey,
                RandomBytes.randomBytes(12),
                plaintext,
                aad
        );
        // leading format version byte
        return ArraysKt.plus(new byte[]{17}, ct);
    }

    public static byte[] unwrap(byte[] storageKey, byte[] blob, byte[] aad) throws EnclaveException, AEADBadTagException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(blob, "blob");
        // version byte plus 12-byte nonce
        if (blob.length <= 13) {
            throw new EnclaveException("wrap too short");
        }
        // Any other leading byte is reported as a newer version, with the byte shown unsigned.
        if (blob[0] != 17) {
            throw new EnclaveException(blob[0]);
        }
        // The aad and the storage key must match what wrap was given, or GCM authentication fails
        // with AEADBadTagException.
        return WireCodec.aesGcmDecrypt(
                storageKey,
                ArraysKt.copyOfRange(blob, 1, blob.length),
                aad
        );
    }
}
