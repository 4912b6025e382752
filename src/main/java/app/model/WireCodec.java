package app.model;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static JSON and AES-GCM helpers shared by the wire formats. The GCM layout used everywhere is the
 * 12-byte nonce followed by the ciphertext and its 16-byte tag.
 */
public abstract class WireCodec {
    // PKCS#8 header of an X25519 private key; the raw 32-byte key follows it.
    public static final byte[] pkcs8Prefix = {48, 46, 2, 1, 0, 48, 5, 6, 3, 43, 101, 110, 4, 34, 4, 32};

    // The X25519 base point u = 9, little-endian.
    public static final byte[] x25519Basepoint = {9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The string as a JSON string literal, quotes included.
     */
    public static String jsonQuote(String text) {
        return JSONObject.quote(text);
    }

    /**
     * Renders value as JSON with a stable key order: in an object the keys named in keyOrder come
     * first, in that order, then the other keys sorted. Nested objects use sorted keys only.
     */
    public static String canonicalJson(Object value, List keyOrder) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            ArrayList<String> rest = new ArrayList<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!keyOrder.contains(key)) {
                    rest.add(key);
                }
            }
            Collections.sort(rest);
            ArrayList<String> ordered = new ArrayList<>();
            for (Object key : keyOrder) {
                if (object.has((String) key)) {
                    ordered.add((String) key);
                }
            }
            ordered.addAll(rest);
            return CollectionsKt.joinToString(ordered, ",", "{", "}", -1, "...",
                    key -> jsonQuote(key) + ":" + canonicalJson(object.opt(key), CollectionsKt.emptyList()));
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            return CollectionsKt.joinToString(RangesKt.until(0, array.length()), ",", "[", "]", -1, "...",
                    index -> canonicalJson(array.opt(index), CollectionsKt.emptyList()));
        }
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof String) {
            return jsonQuote((String) value);
        }
        if (value instanceof Number) {
            try {
                return JSONObject.numberToString((Number) value);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        return jsonQuote(value.toString());
    }

    /**
     * AES-256-GCM with a 128-bit tag. The result is nonce followed by the ciphertext and tag.
     */
    public static byte[] aesGcmEncrypt(byte[] key, byte[] nonce, byte[] plaintext, byte[] aad) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            cipher.updateAAD(aad);
            byte[] sealed = cipher.doFinal(plaintext);
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Opens what aesGcmEncrypt made: the first 12 bytes are the nonce. A wrong key, aad or a
     * changed byte throws AEADBadTagException.
     */
    public static byte[] aesGcmDecrypt(byte[] key, byte[] sealed, byte[] aad) throws AEADBadTagException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        cipher.updateAAD(aad);
        try {
            return cipher.doFinal(sealed, 12, sealed.length - 12);
        } catch (AEADBadTagException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * PBKDF2 with HMAC-SHA256 over the raw password bytes, 32 bytes out.
     */
    public static byte[] pbkdf2HmacSha256(int iterations, byte[] password, byte[] salt) {
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
        generator.init(password, salt, iterations);
        return ((KeyParameter) generator.generateDerivedParameters(256)).getKey();
    }

    /**
     * The Base64 bytes under name, or null when the field is absent or null.
     */
    public static byte[] optBase64Bytes(String name, JSONObject json) {
        if (!json.has(name) || json.isNull(name)) {
            return null;
        }
        return Base64.getDecoder().decode(json.optString(name));
    }

    /** Rethrows a checked exception as is, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
