/*
 * Holds fixed UTF-8 info labels and a 32-byte salt for key derivation, and combines key material
 * by concatenation. The PQAD label tags the optional extra data before it is hashed.
 */
package app.model;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;

public abstract class KeyDerivation {
    public static final byte[] PQAD_V2_INFO;
    public static final byte[] X3DH_V1_INFO;
    public static final byte[] X3DH_V2_INFO;
    public static final byte[] ZERO_SALT;

    static {
        Charset charsetCharset = Charsets.UTF_8;
        byte[] bytes = "AcmechatE2E_X3DH_v1".getBytes(charsetCharset);
        X3DH_V1_INFO = bytes;
        byte[] bytes2 = "AcmechatE2E_X3DH_v2".getBytes(charsetCharset);
        X3DH_V2_INFO = bytes2;
        ZERO_SALT = new byte[32];
        byte[] bytes3 = "AcmechatE2E_PQAD_v2".getBytes(charsetCharset);
        PQAD_V2_INFO = bytes3;
    }

    // Concatenates both inputs; when extra data is given, its tagged SHA-256 digest is appended too
    public static byte[] combineKeyMaterial(byte[] first, byte[] second, byte[] extra) throws NoSuchAlgorithmException {
        // The digest covers PQAD_V2_INFO followed by extra and is always 32 bytes long. Two
        // 32-byte inputs therefore give 64 bytes without extra data and 96 bytes with it.
        return extra == null ? ArraysKt.plus(first, second) : ArraysKt.plus(ArraysKt.plus(first, second), MessageDigest.getInstance("SHA-256").digest(ArraysKt.plus(PQAD_V2_INFO, extra)));
    }
}
