package app.model;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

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
public final class WireCodec {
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

    /**
     * Reads a wire "att" object (BlobRef.toJson) as a BlobRef of the given kind. expires above 0
     * becomes the expiry; filename, classification and compartments, when not null, take the place
     * of the object's own. Null when id, key or digest is missing or not Base64.
     */
    public static BlobRef parseAttachment(String kind, JSONObject json, double expires, String filename,
            Integer classification, List compartments) {
        String id = json.optString("id");
        byte[] key;
        byte[] digest;
        try {
            key = Base64.getDecoder().decode(json.optString("key"));
            digest = Base64.getDecoder().decode(json.optString("digest"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (id.length() == 0 || key.length == 0 || digest.length == 0) {
            return null;
        }
        double durValue = json.optDouble("dur", 0.0);
        Double duration = durValue > 0.0 ? durValue : null;
        Double exp = expires > 0.0 ? expires : null;
        if (compartments == null) {
            compartments = new ArrayList();
            JSONArray array = json.optJSONArray("compartments");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    compartments.add(array.optString(i));
                }
            }
        }
        Integer length = json.has("clen") ? Integer.valueOf(json.optInt("clen")) : null;
        return new BlobRef(kind, id, key, digest, json.optInt("bytes"), json.optString("mime"), json.optInt("w"),
                json.optInt("h"), duration, exp, filename != null ? filename : json.optString("filename"),
                classification != null ? classification : json.optInt("classification", 0), compartments, length);
    }

    /**
     * One step of a symmetric ratchet chain: (message key, next chain key), as HMAC-SHA256 of the
     * chain key over the single bytes 1 and 2.
     */
    public static Pair deriveHmacKeys(byte[] chainKey) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(chainKey, "HmacSHA256"));
        byte[] messageKey = mac.doFinal(new byte[]{1});
        byte[] nextChainKey = mac.doFinal(new byte[]{2});
        return new Pair(messageKey, nextChainKey);
    }

    /**
     * Stretches a message key into (32-byte AES key, 12-byte GCM nonce) with HKDF under
     * Ratchet.MESSAGE_KEY_INFO.
     */
    public static Pair deriveChainKeys(byte[] messageKey) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] okm = WireCodec2.hkdfExpand(messageKey, Ratchet.ZERO_BYTES, Ratchet.MESSAGE_KEY_INFO, 44);
        return new Pair(Arrays.copyOfRange(okm, 0, 32), Arrays.copyOfRange(okm, 32, 44));
    }

    /**
     * A DH ratchet step: HKDF over the DH output, followed by the post-quantum secret when there is
     * one, salted with the root key, gives (new root key, new chain key). The info label is
     * RATCHET_INFO_V1 without a post-quantum secret and RATCHET_INFO_V3 with one.
     */
    public static Pair deriveSharedKeys(byte[] rootKey, byte[] dhOut, byte[] pqSecret) throws InvalidKeyException,
            NoSuchAlgorithmException {
        byte[] ikm = pqSecret == null ? dhOut : ArraysKt.plus(dhOut, pqSecret);
        byte[] info = pqSecret == null ? Ratchet.RATCHET_INFO_V1 : Ratchet.RATCHET_INFO_V3;
        byte[] okm = WireCodec2.hkdfExpand(ikm, rootKey, info, 64);
        return new Pair(Arrays.copyOfRange(okm, 0, 32), Arrays.copyOfRange(okm, 32, 64));
    }

    /**
     * The 32-byte master key of a passphrase: PBKDF2-HMAC-SHA256 over its UTF-8 bytes with the
     * salt and the iteration count of params. KDF id 1 ("pbkdf2-sha256") is the only one known;
     * any other id throws IllegalArgumentException.
     */
    public static byte[] deriveMasterKey(String passphrase, byte[] salt, DerivationParams params) {
        if (params.id != 1) {
            throw new IllegalArgumentException("unsupported KDF id " + params.id);
        }
        return pbkdf2HmacSha256(params.iterations, passphrase.getBytes(java.nio.charset.StandardCharsets.UTF_8), salt);
    }

    /**
     * 32 bytes for one purpose: the master key of the passphrase expanded with HKDF (empty salt)
     * under the label info. The master key is wiped afterwards.
     */
    public static byte[] deriveKeyBytes(String passphrase, byte[] salt, String info, DerivationParams params)
            throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] masterKey = deriveMasterKey(passphrase, salt, params);
        try {
            return WireCodec2.hkdfExpand(masterKey, new byte[0], info.getBytes(java.nio.charset.StandardCharsets.UTF_8), 32);
        } finally {
            Arrays.fill(masterKey, (byte) 0);
        }
    }

    /**
     * The raw 32-byte X25519 key inside its PKCS#8 encoding, the reverse of putting pkcs8Prefix in
     * front of it. Any other encoding throws IllegalArgumentException.
     */
    public static byte[] unwrapX25519PrivateKey(byte[] encoded) {
        if (encoded.length != pkcs8Prefix.length + 32
                || !Arrays.equals(Arrays.copyOfRange(encoded, 0, pkcs8Prefix.length), pkcs8Prefix)) {
            throw new IllegalArgumentException("not a PKCS#8 X25519 private key");
        }
        return Arrays.copyOfRange(encoded, pkcs8Prefix.length, encoded.length);
    }

    /**
     * Searches the text of every stored message in every history thread for query, ignoring case.
     * Each match gives a hit whose snippet is the text around the first match, at most 30
     * characters before it and 60 after it, with "…" where the text was cut. Hits come newest
     * first. A blank query finds nothing.
     */
    public static List<SearchHit> searchVault(EncryptedStore store, String query) {
        String needle = StringsKt.trim((CharSequence) query).toString();
        ArrayList<SearchHit> hits = new ArrayList<>();
        if (needle.length() == 0) {
            return hits;
        }
        for (String threadId : store.listHistoryThreads()) {
            JSONArray messages = EncryptedStore.loadLiveMessages(store, threadId);
            int length = messages.length();
            for (int i = 0; i < length; i++) {
                JSONObject message = messages.optJSONObject(i);
                if (message == null) {
                    continue;
                }
                String text = message.optString("text");
                int at = StringsKt.indexOf(text, needle, 0, true);
                if (at < 0) {
                    continue;
                }
                int from = Math.max(0, at - 30);
                int to = Math.min(text.length(), at + needle.length() + 60);
                String snippet = (from > 0 ? "…" : "") + text.substring(from, to) + (to < text.length() ? "…" : "");
                hits.add(new SearchHit(message.optLong("at"), threadId, text, snippet, message.optBoolean("mine")));
            }
        }
        return CollectionsKt.sortedWith(hits, new SortComparator(0));
    }

    /** Rethrows a checked exception as is, without wrapping it. */
    /**
     * The files identity's private key sealed under passphrase (KeyPairCoroutine): the key comes
     * from PBKDF2 with DerivationParams.DEFAULT and a fresh salt, expanded under the record's
     * context "files-identity"; AES-GCM with a fresh nonce and the context as associated data
     * seals it. Salt, nonce and sealed key are Base64.
     */
    public static KdfRecord exportIdentity(String passphrase, byte[] privateKey) throws InvalidKeyException,
            NoSuchAlgorithmException {
        java.security.SecureRandom random = new java.security.SecureRandom();
        DerivationParams params = DerivationParams.DEFAULT;
        byte[] salt = new byte[params.saltBytes];
        random.nextBytes(salt);
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        String context = "files-identity";
        byte[] key = deriveKeyBytes(passphrase, salt, context, params);
        byte[] sealed = aesGcmEncrypt(key, nonce, privateKey, context.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Base64.Encoder encoder = Base64.getEncoder();
        return new KdfRecord(1, params.id, params.iterations, context, encoder.encodeToString(salt),
                encoder.encodeToString(nonce), encoder.encodeToString(Arrays.copyOfRange(sealed, 12, sealed.length)));
    }

    /**
     * Opens what exportIdentity sealed (ApplySiteContinuation). A wrong passphrase throws
     * AEADBadTagException; a KDF id other than 1 throws IllegalArgumentException.
     */
    public static FilesIdentity openIdentity(KdfRecord record, String passphrase) throws AEADBadTagException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Base64.Decoder decoder = Base64.getDecoder();
        byte[] salt = decoder.decode(record.salt);
        byte[] key = deriveKeyBytes(passphrase, salt, record.context, new DerivationParams(record.kdf, record.iterations, salt.length));
        byte[] sealed = ArraysKt.plus(decoder.decode(record.nonce), decoder.decode(record.privateKey));
        return new FilesIdentity(aesGcmDecrypt(key, sealed, record.context.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /**
     * The salt of the account key (deriveAccountKey): SHA-256 of the handle in lower case, so every
     * device of the account derives the same key from the passphrase.
     */
    public static byte[] deriveHandleHash(String handle) throws NoSuchAlgorithmException {
        return java.security.MessageDigest.getInstance("SHA-256")
                .digest(handle.toLowerCase(java.util.Locale.ROOT).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The account key, a 32-byte Ed25519 seed whose public key is the account's fnid key: the
     * passphrase's master key over handleHash (DerivationParams.DEFAULT), expanded under the
     * label SessionClient.login expands its account key with. DeviceWipeAction signs with it.
     */
    public static byte[] deriveAccountKey(String passphrase, byte[] handleHash) throws InvalidKeyException, NoSuchAlgorithmException {
        return deriveKeyBytes(passphrase, handleHash, "acmeware/account/identity/v1", DerivationParams.DEFAULT);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
