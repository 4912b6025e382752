/*
 * Holds this device's long-term and rotating key material and mints fresh one-time prekeys.
 * generateEcPreKeys and generatePqPreKeys each take ids from their own counter starting at 1 and
 * keep the secret part in a map under that id. They return only public data, and the post-quantum
 * keys are signed with the signing key as well. getIdentityPublicKey, keyPairToJson and
 * generateEcPreKeys all cut X25519 public keys from the 44-byte SPKI encoding to 32 raw bytes.
 */
package app.model;

import app.fragment.Strings;
import app.util.DataUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

/**
 * Local device key material: the identity key pair, the signing key, the
 * signed prekey, and the X25519 and post-quantum one-time prekeys.
 */
public final class PreKeyStore {
    public final String deviceId;
    public final KeyPair identityKeyPair;
    public final SeedKeyPair signingKey;
    /**
     * signedPreKey, its id and its timestamp are the only non-final key fields and can be replaced
     * after construction; nextSignedPreKeyId starts at 1 independently of signedPreKeyId.
     */
    public KeyPair signedPreKey;
    public int signedPreKeyId;
    public long signedPreKeyTimestamp;
    public final LinkedHashMap skippedPreKeys;
    /**
     * Maps each X25519 one-time prekey id to its full KeyPair, in insertion order.
     */
    public final LinkedHashMap ecPreKeys;
    public int nextEcPreKeyId;
    public int nextSignedPreKeyId;
    /**
     * Maps each post-quantum prekey id to the seed of its key pair, not to the pair itself.
     */
    public final LinkedHashMap pqPreKeys;
    public int nextPqPreKeyId;
    public byte[] rootKey;
    public byte[] chainKey;

    public final String getDeviceId() {
        return this.deviceId;
    }

    public PreKeyStore(String deviceId, KeyPair identityKeyPair, SeedKeyPair signingKey,
            KeyPair signedPreKey, int signedPreKeyId, long signedPreKeyTimestamp) {
        this.deviceId = deviceId;
        this.identityKeyPair = identityKeyPair;
        this.signingKey = signingKey;
        this.signedPreKey = signedPreKey;
        this.signedPreKeyId = signedPreKeyId;
        this.signedPreKeyTimestamp = signedPreKeyTimestamp;
        this.skippedPreKeys = new LinkedHashMap<>();
        this.ecPreKeys = new LinkedHashMap<>();
        this.nextEcPreKeyId = 1;
        this.nextSignedPreKeyId = 1;
        this.pqPreKeys = new LinkedHashMap<>();
        this.nextPqPreKeyId = 1;
    }

    /** Returns the raw 32-byte X25519 identity public key, with the 12-byte SPKI header stripped. */
    public final byte[] getIdentityPublicKey() {
        Key publicKey = this.identityKeyPair.getPublic();
        Intrinsics.checkNotNullExpressionValue(publicKey, "getPublic(...)");
        byte[] encoded = publicKey.getEncoded();
        // Any other length means a different encoding, where slicing at 12 would give wrong key
        // bytes, so it throws instead.
        if (encoded.length != 44) {
            String str = "unexpected X25519 SPKI length ";
            throw new IllegalArgumentException(DataUtils.concatNumber(encoded.length, str).toString());
        }
        return ArraysKt.copyOfRange(encoded, 12, encoded.length);
    }

    /**
     * The private key goes in whole, as its getEncoded() form, under priv, while pub gets only the
     * 32 raw bytes, so the two members differ in format; both are written through
     * Strings.putBase64.
     */
    public static JSONObject keyPairToJson(KeyPair keyPair) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        byte[] encoded = keyPair.getPrivate().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "getEncoded(...)");
        JSONObject withPrivate = Strings.putBase64(encoded, "encodeToString(...)", jSONObject, "priv");
        Key publicKey = keyPair.getPublic();
        Intrinsics.checkNotNullExpressionValue(publicKey, "getPublic(...)");
        byte[] encodedPublic = publicKey.getEncoded();
        if (encodedPublic.length != 44) {
            String str = "unexpected X25519 SPKI length ";
            throw new IllegalArgumentException(DataUtils.concatNumber(encodedPublic.length, str).toString());
        }
        return Strings.putBase64(ArraysKt.copyOfRange(encodedPublic, 12, encodedPublic.length), "encodeToString(...)", withPrivate, "pub");
    }

    /**
     * A count of 0 or below returns an empty list and leaves the counter alone; XDH initialized at
     * 255 bits yields X25519 keys.
     */
    public final ArrayList generateEcPreKeys(int count) throws NoSuchAlgorithmException {
        IntRange range = RangesKt.until(0, count);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            it.nextInt();
            int id = this.nextEcPreKeyId;
            // The id is claimed before the key is made, so if key generation throws, that id is
            // skipped and keys stored in earlier rounds remain.
            this.nextEcPreKeyId = id + 1;
            KeyPairGenerator instance = KeyPairGenerator.getInstance("XDH");
            instance.initialize(255);
            KeyPair generateKeyPair = instance.generateKeyPair();
            Intrinsics.checkNotNullExpressionValue(generateKeyPair, "generateKeyPair(...)");
            this.ecPreKeys.put(id, generateKeyPair);
            Key publicKey = generateKeyPair.getPublic();
            Intrinsics.checkNotNullExpressionValue(publicKey, "getPublic(...)");
            byte[] encoded = publicKey.getEncoded();
            if (encoded.length != 44) {
                String str = "unexpected X25519 SPKI length ";
                throw new IllegalArgumentException(DataUtils.concatNumber(encoded.length, str).toString());
            }
            arrayList.add(new PreKey(id, ArraysKt.copyOfRange(encoded, 12, encoded.length)));
        }
        return arrayList;
    }

    public final ArrayList generatePqPreKeys(int count) {
        IntRange range = RangesKt.until(0, count);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            it.nextInt();
            int id = this.nextPqPreKeyId;
            this.nextPqPreKeyId = id + 1;
            MlKemKeyPair pqKeyPair = PqKem.generateKeyPair();
            // Only the seed is stored; the public key returned here is not kept in this store.
            this.pqPreKeys.put(id, pqKeyPair.seed);
            SecureRandom secureRandom = Ed25519.random;
            // label followed by the big-endian prekey id
            byte[] labeledId = ArraysKt.plus(ProtocolLabels.OPK_LABEL, new byte[]{(byte) (id >>> 24), (byte) (id >>> 16), (byte) (id >>> 8), (byte) id});
            byte[] publicKey = pqKeyPair.publicKey;
            arrayList.add(new PqPreKey(id, publicKey, Ed25519.sign(this.signingKey, ArraysKt.plus(labeledId, publicKey))));
        }
        return arrayList;
    }
}
