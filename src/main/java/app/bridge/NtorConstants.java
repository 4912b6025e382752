/*
 * Holds the ntor protocol label, four tag byte strings built from it, and a helper that returns
 * the full 32-byte HMAC-SHA256 of data under a key. Each call to hmacSha256 creates its own Mac,
 * so calls share no state. The static block must assign protocolId first, because each tag is that
 * label with a suffix appended.
 */
package app.bridge;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

public abstract class NtorConstants {
    public static final byte[] expandTag;
    public static final byte[] extractTag;
    public static final byte[] macTag;
    public static final byte[] protocolId;
    public static final byte[] verifyTag;

    public static final byte[] hmacSha256(byte[] key, byte[] data) {
        Mac instance;
        try {
            instance = Mac.getInstance("HmacSHA256");
            instance.init(new SecretKeySpec(key, "HmacSHA256"));
        } catch (GeneralSecurityException e) {
            // HmacSHA256 exists on every platform and takes any non-empty key.
            throw new IllegalStateException(e);
        }
        // The whole 32-byte tag is returned, unlike the 16-byte truncation used by the handshake
        // code.
        byte[] doFinal = instance.doFinal(data);
        return doFinal;
    }

    static {
        Charset utf8 = Charsets.UTF_8;
        protocolId = "ntor-curve25519-sha256-1".getBytes(utf8);
        // ArraysKt.plus builds a new array holding the label followed by the suffix, e.g. the
        // 24-byte label plus ":mac" gives 28 bytes.
        macTag = ArraysKt.plus(protocolId, ":mac".getBytes(utf8));
        extractTag = ArraysKt.plus(protocolId, ":key_extract".getBytes(utf8));
        verifyTag = ArraysKt.plus(protocolId, ":key_verify".getBytes(utf8));
        expandTag = ArraysKt.plus(protocolId, ":key_expand".getBytes(utf8));
    }
}
