/*
 * Builds and opens sealed-sender payloads. seal wraps an inner Envelope with the sender's user id,
 * device id and optional handle, then pads it. It encrypts the result with a key agreed between a
 * newly generated ephemeral X25519 key and the recipient's identity key, and returns Base64 of a
 * JSON object with fields s, eph and ct. parseSeal decodes that string into a Blob, and unseal
 * reverses the encryption with the recipient's private key, so both sides must derive the key,
 * nonce and AAD identically. isSealedPayload is a non-throwing probe; buildDeliveryKey and sha256
 * are standalone helpers.
 */
package app.model;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;
import java.util.Collection;
import java.util.List;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class SealedSenderKt {
    /**
     * seal and unseal both pass these to hkdfExpand alongside the shared secret. Changing either
     * one on one side makes that side's payloads undecryptable by the other.
     */
    public static final byte[] zeroSalt = new byte[32];
    public static final byte[] domainTag = "ExampleChatE2E_SealedSender_v1".getBytes(Charsets.UTF_8);
    public static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Returns true only when the string Base64-decodes to UTF-8 JSON with s equal to 1 and a
     * non-empty eph. Any decoding or parsing failure returns false instead of throwing, so
     * arbitrary strings can be screened with it.
     */
    public static final boolean isSealedPayload(String payloadB64) {
        try {
            JSONObject json = new JSONObject(new String(Base64.getDecoder().decode(payloadB64), Charsets.UTF_8));
            return json.optInt("s") == 1 && json.optString("eph").length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static final String seal(Envelope inner, long senderUserId, String senderDeviceId, String toDevice, byte[] recipientIKdh, String senderHandle, int optionFlags)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Bit 32 of optionFlags drops the sender handle, so from_addr is left out of the inner
        // payload. No other bit of optionFlags is read.
        if ((optionFlags & 32) != 0) {
            senderHandle = null;
        }
        List ladder = MessagePadder.LADDER;
        Function1 randomPad = length -> MessagePadder.randomAlphanumeric((Integer) length);
        Intrinsics.checkNotNullParameter(toDevice, "toDevice");
        Intrinsics.checkNotNullParameter(recipientIKdh, "recipientIKdh");
        Intrinsics.checkNotNullParameter(ladder, "ladder");
        byte[] plaintext = buildInnerPayload(senderUserId, inner, senderDeviceId, senderHandle);
        // packMessage returns the framed bytes to encrypt together with a SendPlan. The SendPlan's
        // step is the exact output length that the final check enforces.
        Pair framedPair = MessagePadder.packMessage(plaintext, SealMode.SEALED, ladder, randomPad);
        byte[] framed = (byte[]) framedPair.getFirst();
        SendPlan padResult = (SendPlan) framedPair.getSecond();
        // Only the ephemeral private key takes part in the agreement. Its raw public key travels
        // in eph so the recipient can compute the same secret from its identity private key.
        KeyPair ephemeral = WireCodec2.generateX25519KeyPair();
        PrivateKey ephemeralPriv = ephemeral.getPrivate();
        Intrinsics.checkNotNullExpressionValue(ephemeralPriv, "getPrivate(...)");
        PublicKey ephemeralPub = ephemeral.getPublic();
        Intrinsics.checkNotNullExpressionValue(ephemeralPub, "getPublic(...)");
        byte[] ephemeralRaw = WireCodec2.encodePublicKeyRaw(ephemeralPub);
        PrivateKey senderPriv = ephemeralPriv;
        byte[] sharedSecret = WireCodec2.agreeSecret(senderPriv, recipientIKdh);
        // Expands the shared secret to 44 bytes. Bytes 0 to 31 become the AES key and bytes 32 to
        // 43 the 12-byte nonce, the same split unseal performs.
        byte[] okm = WireCodec2.hkdfExpand(sharedSecret, zeroSalt, domainTag, 44);
        byte[] keyMaterial = okm;
        byte[] keyBytes = ArraysKt.copyOfRange(keyMaterial, 0, 32);
        byte[] nonce = ArraysKt.copyOfRange(keyMaterial, 32, 44);
        byte[] messageKey = keyBytes;
        byte[] nonceBase = nonce;
        // The AAD is the UTF-8 target device id followed by the raw ephemeral key, which binds the
        // ciphertext to both. unseal rebuilds it in the same order from its own device id, so a
        // payload addressed to a different device fails GCM authentication.
        byte[][] aadParts = new byte[2][];
        byte[] bytes = toDevice.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        aadParts[0] = bytes;
        aadParts[1] = ephemeralRaw;
        // Concatenates the target device id and the ephemeral public key into the AAD.
        int aadLength = 0;
        for (int i = 0; i < 2; i++) {
            aadLength += aadParts[i].length;
        }
        byte[] aad = new byte[aadLength];
        int offset = 0;
        for (int i = 0; i < 2; i++) {
            byte[] part = aadParts[i];
            ArraysKt.copyInto(part, aad, offset, 0, part.length);
            offset += part.length;
        }
        byte[] sealed = WireCodec.aesGcmEncrypt(messageKey, nonceBase, framed, aad);
        // The first 12 bytes of the encryption output are dropped before sending. unseal puts its
        // own derived nonce back in that position, so no nonce travels on the wire.
        byte[] ciphertext = ArraysKt.copyOfRange(sealed, 12, sealed.length);
        StringBuilder sb = new StringBuilder();
        // The JSON is written by hand in the fixed order s, eph, ct. Base64 text contains no
        // characters that JSON requires to be escaped, so no quoting is applied.
        sb.append("{\"s\":1,\"eph\":\"").append(Base64.getEncoder().encodeToString(ephemeralRaw));
        sb.append("\",\"ct\":\"").append(Base64.getEncoder().encodeToString(ciphertext)).append("\"}");
        String sealedJson = sb.toString();
        byte[] sealedBytes = sealedJson.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(sealedBytes, "getBytes(...)");
        String payloadB64 = Base64.getEncoder().encodeToString(sealedBytes);
        Intrinsics.checkNotNullExpressionValue(payloadB64, "encodeToString(...)");
        // The padded inner message was sized so the final Base64 string has exactly
        // padResult.step characters. Any change to the outer layout trips
        // LengthMismatchException.
        if (payloadB64.length() != padResult.step) {
            throw new MessageTooLargeException();
        }
        return payloadB64;
    }

    /**
     * Writes the header fields as JSON text, splices the already encoded envelope bytes in
     * unchanged, then closes the object. unseal reads envelope with getJSONObject, so
     * encodeHeader's output must be a JSON object for the round trip to succeed.
     */
    public static final byte[] buildInnerPayload(long senderUserId, Envelope innerEnvelope, String senderDeviceId, String senderHandle) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"from_user\":").append(senderUserId);
        sb.append(",\"from_device\":").append(WireCodec.jsonQuote(senderDeviceId));
        // A null handle omits from_addr. unseal turns a missing or empty from_addr back into null.
        if (senderHandle != null) {
            sb.append(",\"from_addr\":").append(WireCodec.jsonQuote(senderHandle));
        }
        sb.append(",\"envelope\":");
        String prefix = sb.toString();
        Intrinsics.checkNotNullExpressionValue(prefix, "toString(...)");
        byte[] prefixBytes = prefix.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(prefixBytes, "getBytes(...)");
        byte[] envBytes = HeaderEncoder.encodeHeader(innerEnvelope);
        byte[] suffixBytes = "}".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(suffixBytes, "getBytes(...)");
        return ArraysKt.plus(ArraysKt.plus(prefixBytes, envBytes), suffixBytes);
    }

    /**
     * Mirrors seal: it agrees a secret between the recipient's identity private key and the
     * sender's eph key, applies the same HKDF split, and builds the AAD from this device's id plus
     * eph. A wrong key, a wrong device id or altered ciphertext fails GCM authentication instead
     * of yielding plaintext.
     */
    public static final Opened unseal(Blob sealed, PrivateKey myIdentityDh, String recipientDeviceIdSelf)
            throws AEADBadTagException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, JSONException {
        byte[] sharedSecret = WireCodec2.agreeSecret(myIdentityDh, sealed.eph);
        byte[] okm = WireCodec2.hkdfExpand(sharedSecret, zeroSalt, domainTag, 44);
        byte[] keyMaterial = okm;
        byte[] messageKey = ArraysKt.copyOfRange(keyMaterial, 0, 32);
        byte[] nonceBase = ArraysKt.copyOfRange(keyMaterial, 32, 44);
        byte[][] aadParts = new byte[2][];
        byte[] bytes = recipientDeviceIdSelf.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        aadParts[0] = bytes;
        aadParts[1] = sealed.eph;
        byte[] aad = WireCodec2.concatBytes(aadParts);
        byte[][] ptParts = new byte[2][];
        ptParts[0] = nonceBase;
        ptParts[1] = sealed.ciphertext;
        // Prepends the derived nonce to the ciphertext, restoring the layout that seal stripped.
        byte[] plaintext = WireCodec.aesGcmDecrypt(messageKey, WireCodec2.concatBytes(ptParts), aad);
        byte[] plaintextBytes = plaintext;
        JSONObject json = new JSONObject(new String(plaintextBytes, Charsets.UTF_8));
        // optLong returns 0 and optString returns an empty string when a field is absent, so
        // missing sender fields yield user 0 and device "" rather than an error. Only a missing
        // envelope throws, from getJSONObject.
        long senderUserId = json.optLong("from_user");
        String senderDeviceId = json.optString("from_device");
        Intrinsics.checkNotNullExpressionValue(senderDeviceId, "optString(...)");
        String senderHandle = json.optString("from_addr");
        if (senderHandle.length() == 0) {
            senderHandle = null;
        }
        JSONObject innerEnvJson = json.getJSONObject("envelope");
        Intrinsics.checkNotNullExpressionValue(innerEnvJson, "getJSONObject(...)");
        Envelope inner = WireCodec2.parseEnvelope(innerEnvJson);
        return new Opened(senderUserId, inner, senderDeviceId, senderHandle);
    }

    public static final Blob parseSeal(String payloadB64) throws JSONException {
        JSONObject json = new JSONObject(new String(Base64.getDecoder().decode(payloadB64), Charsets.UTF_8));
        // Only version 1 is accepted, and a missing s reads as 0 and is rejected with
        // IllegalArgumentException. A missing eph or ct throws JSONException from getString.
        if (json.optInt("s") != 1) {
            throw new IllegalArgumentException(("unsupported seal version " + json.optInt("s")).toString());
        }
        byte[] ephemeral = Base64.getDecoder().decode(json.getString("eph"));
        Intrinsics.checkNotNullExpressionValue(ephemeral, "decode(...)");
        byte[] ciphertext = Base64.getDecoder().decode(json.getString("ct"));
        Intrinsics.checkNotNullExpressionValue(ciphertext, "decode(...)");
        return new Blob(ephemeral, ciphertext);
    }

    /**
     * Each set mask bit replaces one argument: 2 sets tokens to CollectionsKt.emptyList(), and 4, 8, 16 and 32 null
     * groupId, groupName, newToken and authoritativeSnapshot. Example: key {1,2,3} with nothing
     * optional gives {"fnc":1,"kind":"delivery_key","key":"AQID"}.
     */
    public static final String buildDeliveryKey(byte[] key, List<String> pastTokens, String groupId, String groupName, String newToken, JSONObject authoritativeSnapshot, int mask) {
        // Bit 1 of mask is never read. A clear bit keeps the caller's argument as given.
        Collection tokens = (mask & 2) != 0 ? CollectionsKt.emptyList() : pastTokens;
        if ((mask & 4) != 0) {
            groupId = null;
        }
        if ((mask & 8) != 0) {
            groupName = null;
        }
        if ((mask & 16) != 0) {
            newToken = null;
        }
        if ((mask & 32) != 0) {
            authoritativeSnapshot = null;
        }
        // These null checks run after masking, so a null pastTokens passes when bit 2 is set.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(tokens, "tokens");
        String keyB64 = Base64.getEncoder().encodeToString(key);
        Intrinsics.checkNotNullExpressionValue(keyB64, "encodeToString(...)");
        StringBuilder sb = new StringBuilder();
        sb.append("{\"fnc\":1,\"kind\":\"delivery_key\",\"key\":\"").append(keyB64).append("\"");
        // Optional fields are appended in the fixed order ptok, hc, tokens, then gid and gname. hc
        // is the snapshot's own JSON text, inserted unquoted.
        if (newToken != null) {
            sb.append(",\"ptok\":").append(JSONObject.quote(newToken));
        }
        if (authoritativeSnapshot != null) {
            sb.append(",\"hc\":").append(authoritativeSnapshot);
        }
        if (!tokens.isEmpty()) {
            // A limit of -1 joins every token with no truncation, each one quoted and escaped by
            // JSONObject.quote. For example, tokens a and b give ["a","b"].
            String arr = CollectionsKt.joinToString(tokens, ",", "", "", -1, "...", token -> JSONObject.quote((String) token));
            sb.append(",\"tokens\":[").append(arr).append("]");
        }
        // gid and gname are written only as a pair; if either is null, both are omitted.
        if (groupId != null && groupName != null) {
            sb.append(",\"gid\":").append(JSONObject.quote(groupId));
            sb.append(",\"gname\":").append(JSONObject.quote(groupName));
        }
        sb.append("}");
        return String.valueOf(sb);
    }

    /**
     * Returns the 32-byte SHA-256 digest of the input.
     */
    public static final byte[] sha256(byte[] key) throws NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(key, "key");
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(key);
        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        return digest;
    }
}
