package app.bridge;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each tag starts from protocolId followed by its own suffix, all encoded as UTF-8.
 */
public abstract class NtorConstants {
    public static final byte[] expandTag;
    public static final byte[] extractTag;
    public static final byte[] macTag;
    public static final byte[] protocolId;
    public static final byte[] verifyTag;

    /**
     * Returns the whole 32-byte HMAC-SHA256 output. An empty key makes SecretKeySpec throw
     * IllegalArgumentException.
     */
    public static final byte[] hmacSha256(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac instance = Mac.getInstance("HmacSHA256");
        instance.init(new SecretKeySpec(key, "HmacSHA256"));
        byte[] doFinal = instance.doFinal(data);
        return doFinal;
    }

    static {
        Charset utf8 = v2.a_2.a;
        protocolId = "ntor-curve25519-sha256-1".getBytes(utf8);
        macTag = a2.n_2.U(protocolId, ":mac".getBytes(utf8));
        extractTag = a2.n_2.U(protocolId, ":key_extract".getBytes(utf8));
        verifyTag = a2.n_2.U(protocolId, ":key_verify".getBytes(utf8));
        expandTag = a2.n_2.U(protocolId, ":key_expand".getBytes(utf8));
    }
}
