/*
 * Holds one peer device's published key bundle in final fields: classical identity and prekeys
 * with their ids and signatures, a proto number, a capability signature, and the post-quantum
 * prekeys and signatures. The short constructor fills only the classical identity and
 * signed-prekey fields and gives the rest fixed defaults. equals, hashCode and toString each cover
 * all eighteen fields. Byte arrays are compared and hashed by content, so bundles built from
 * separately decoded copies of the same bytes are equal.
 */
package app.model;

import app.fragment.Strings;
import app.hashing.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.Arrays;

/**
 * A peer device's published keys: identity keys, the signed and one-time
 * prekeys, their post-quantum counterparts, and the capability signature.
 */
public final class PeerBundle {
    /**
     * Same label bytes as ProtocolLabels declares.
     */
    public static final byte[] SPK_LABEL = "AcmeChatE2E_PQSPK_v2".getBytes(Charsets.UTF_8);
    public static final byte[] OPK_LABEL = "AcmeChatE2E_PQOPK_v2".getBytes(Charsets.UTF_8);
    public static final byte[] CAPS_LABEL = "AcmeChatE2E_Caps_v2".getBytes(Charsets.UTF_8);

    /**
     * Must be non-null, because hashCode calls deviceId.hashCode() directly, even though equals
     * tolerates null.
     */
    public final String deviceId;
    /**
     * The byte arrays hold key and signature bytes as given; no sizes are checked anywhere in this
     * class.
     */
    public final byte[] identityDH;
    public final byte[] identitySigning;
    public final int signedPreKeyId;
    public final byte[] signedPreKey;
    public final byte[] signedPreKeySignature;
    public final int oneTimePreKeyId;
    public final byte[] oneTimePreKey;
    public final int proto;
    public final byte[] capabilitySignature;
    public final int pqSignedPreKeyId;
    public final byte[] pqSignedPreKey;
    public final byte[] pqSignedPreKeySignature;
    /**
     * The short constructor sets this to -1, while every other id it fills defaults to 0.
     */
    public final int pqOneTimePreKeyId;
    public final byte[] pqOneTimePreKey;
    public final byte[] pqOneTimePreKeySignature;
    public final byte[] ikPQ;
    public final byte[] signedPreKeyPQSignature;

    public final String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Classical-only form: signedPreKeyId, oneTimePreKeyId and pqSignedPreKeyId become 0 and
     * pqOneTimePreKeyId becomes -1. oneTimePreKey, capabilitySignature and every post-quantum
     * array are null.
     */
    public PeerBundle(String deviceId, byte[] identityDH, byte[] identitySigning, byte[] signedPreKey, byte[] signedPreKeySignature, int proto) {
        this(deviceId, identityDH, identitySigning, 0, signedPreKey, signedPreKeySignature, 0, null, proto, null, 0, null, null, -1, null, null, null, null);
    }

    /**
     * Stores each argument as given, with no null or length checks; arrays are kept by reference,
     * so later changes by the caller show through equals, hashCode and toString.
     */
    public PeerBundle(String deviceId, byte[] identityDH, byte[] identitySigning, int signedPreKeyId, byte[] signedPreKey, byte[] signedPreKeySignature, int oneTimePreKeyId, byte[] oneTimePreKey, int proto, byte[] capabilitySignature, int pqSignedPreKeyId, byte[] pqSignedPreKey, byte[] pqSignedPreKeySignature, int pqOneTimePreKeyId, byte[] pqOneTimePreKey, byte[] pqOneTimePreKeySignature, byte[] ikPQ, byte[] signedPreKeyPQSignature) {
        this.deviceId = deviceId;
        this.identityDH = identityDH;
        this.identitySigning = identitySigning;
        this.signedPreKeyId = signedPreKeyId;
        this.signedPreKey = signedPreKey;
        this.signedPreKeySignature = signedPreKeySignature;
        this.oneTimePreKeyId = oneTimePreKeyId;
        this.oneTimePreKey = oneTimePreKey;
        this.proto = proto;
        this.capabilitySignature = capabilitySignature;
        this.pqSignedPreKeyId = pqSignedPreKeyId;
        this.pqSignedPreKey = pqSignedPreKey;
        this.pqSignedPreKeySignature = pqSignedPreKeySignature;
        this.pqOneTimePreKeyId = pqOneTimePreKeyId;
        this.pqOneTimePreKey = pqOneTimePreKey;
        this.pqOneTimePreKeySignature = pqOneTimePreKeySignature;
        this.ikPQ = ikPQ;
        this.signedPreKeyPQSignature = signedPreKeyPQSignature;
    }

    /**
     * Checks fields in declaration order and returns at the first mismatch. deviceId goes through
     * Intrinsics.areEqual, so two null ids match. Arrays.equals treats two null arrays as equal
     * but null and empty as different.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also turns null into false.
        if (!(obj instanceof PeerBundle)) {
            return false;
        }
        PeerBundle peerBundle = (PeerBundle) obj;
        if (!Intrinsics.areEqual(this.deviceId, peerBundle.deviceId)) {
            return false;
        }
        if (!Arrays.equals(this.identityDH, peerBundle.identityDH)) {
            return false;
        }
        if (!Arrays.equals(this.identitySigning, peerBundle.identitySigning)) {
            return false;
        }
        if (this.signedPreKeyId != peerBundle.signedPreKeyId) {
            return false;
        }
        if (!Arrays.equals(this.signedPreKey, peerBundle.signedPreKey)) {
            return false;
        }
        if (!Arrays.equals(this.signedPreKeySignature, peerBundle.signedPreKeySignature)) {
            return false;
        }
        if (this.oneTimePreKeyId != peerBundle.oneTimePreKeyId) {
            return false;
        }
        if (!Arrays.equals(this.oneTimePreKey, peerBundle.oneTimePreKey)) {
            return false;
        }
        if (this.proto != peerBundle.proto) {
            return false;
        }
        if (!Arrays.equals(this.capabilitySignature, peerBundle.capabilitySignature)) {
            return false;
        }
        if (this.pqSignedPreKeyId != peerBundle.pqSignedPreKeyId) {
            return false;
        }
        if (!Arrays.equals(this.pqSignedPreKey, peerBundle.pqSignedPreKey)) {
            return false;
        }
        if (!Arrays.equals(this.pqSignedPreKeySignature, peerBundle.pqSignedPreKeySignature)) {
            return false;
        }
        if (this.pqOneTimePreKeyId != peerBundle.pqOneTimePreKeyId) {
            return false;
        }
        if (!Arrays.equals(this.pqOneTimePreKey, peerBundle.pqOneTimePreKey)) {
            return false;
        }
        if (!Arrays.equals(this.pqOneTimePreKeySignature, peerBundle.pqOneTimePreKeySignature)) {
            return false;
        }
        if (!Arrays.equals(this.ikPQ, peerBundle.ikPQ)) {
            return false;
        }
        if (!Arrays.equals(this.signedPreKeyPQSignature, peerBundle.signedPreKeyPQSignature)) {
            return false;
        }
        return true;
    }

    /**
     * Every field that equals compares feeds into the hash, so equal bundles always hash alike.
     */
    public final int hashCode() {
        int hashCode = this.deviceId.hashCode() * 31;
        byte[] identityDH = this.identityDH;
        // A null array adds 0, matching equals treating two nulls as equal; an empty array hashes
        // to 1, so null and empty differ here too.
        int hashCode2 = (hashCode + (identityDH == null ? 0 : Arrays.hashCode(identityDH))) * 31;
        byte[] identitySigning = this.identitySigning;
        int hashCode3 = (hashCode2 + (identitySigning == null ? 0 : Arrays.hashCode(identitySigning))) * 31;
        // Each step multiplies the running value by 31 before the next field is added. Ints go
        // through HashCombiner.combine with the same multiplier. Adding, removing or reordering a field
        // changes every hash.
        int mixed = HashCombiner.combine(this.signedPreKeyId, hashCode3, 31);
        byte[] signedPreKey = this.signedPreKey;
        int hashCode4 = (mixed + (signedPreKey == null ? 0 : Arrays.hashCode(signedPreKey))) * 31;
        byte[] signedPreKeySignature = this.signedPreKeySignature;
        int hashCode5 = (hashCode4 + (signedPreKeySignature == null ? 0 : Arrays.hashCode(signedPreKeySignature))) * 31;
        int mixed2 = HashCombiner.combine(this.oneTimePreKeyId, hashCode5, 31);
        byte[] oneTimePreKey = this.oneTimePreKey;
        int hashCode6 = (mixed2 + (oneTimePreKey == null ? 0 : Arrays.hashCode(oneTimePreKey))) * 31;
        int mixed3 = HashCombiner.combine(this.proto, hashCode6, 31);
        byte[] capabilitySignature = this.capabilitySignature;
        int hashCode7 = (mixed3 + (capabilitySignature == null ? 0 : Arrays.hashCode(capabilitySignature))) * 31;
        int mixed4 = HashCombiner.combine(this.pqSignedPreKeyId, hashCode7, 31);
        byte[] pqSignedPreKey = this.pqSignedPreKey;
        int hashCode8 = (mixed4 + (pqSignedPreKey == null ? 0 : Arrays.hashCode(pqSignedPreKey))) * 31;
        byte[] pqSignedPreKeySignature = this.pqSignedPreKeySignature;
        int hashCode9 = (hashCode8 + (pqSignedPreKeySignature == null ? 0 : Arrays.hashCode(pqSignedPreKeySignature))) * 31;
        int mixed5 = HashCombiner.combine(this.pqOneTimePreKeyId, hashCode9, 31);
        byte[] pqOneTimePreKey = this.pqOneTimePreKey;
        int hashCode10 = (mixed5 + (pqOneTimePreKey == null ? 0 : Arrays.hashCode(pqOneTimePreKey))) * 31;
        byte[] pqOneTimePreKeySignature = this.pqOneTimePreKeySignature;
        int hashCode11 = (hashCode10 + (pqOneTimePreKeySignature == null ? 0 : Arrays.hashCode(pqOneTimePreKeySignature))) * 31;
        byte[] ikPQ = this.ikPQ;
        int hashCode12 = (hashCode11 + (ikPQ == null ? 0 : Arrays.hashCode(ikPQ))) * 31;
        byte[] signedPreKeyPQSignature = this.signedPreKeyPQSignature;
        // The last field is added without a final multiply by 31.
        return hashCode12 + (signedPreKeyPQSignature != null ? Arrays.hashCode(signedPreKeyPQSignature) : 0);
    }

    /**
     * Every array prints in full through Arrays.toString, for example [1, 2, 3], and a null array
     * prints as null.
     */
    public final String toString() {
        String identityDhText = Arrays.toString(this.identityDH);
        String identitySigningText = Arrays.toString(this.identitySigning);
        String signedPreKeyText = Arrays.toString(this.signedPreKey);
        String signedPreKeySignatureText = Arrays.toString(this.signedPreKeySignature);
        String oneTimePreKeyText = Arrays.toString(this.oneTimePreKey);
        String capabilitySignatureText = Arrays.toString(this.capabilitySignature);
        String pqSignedPreKeyText = Arrays.toString(this.pqSignedPreKey);
        String pqSignedPreKeySignatureText = Arrays.toString(this.pqSignedPreKeySignature);
        String pqOneTimePreKeyText = Arrays.toString(this.pqOneTimePreKey);
        String pqOneTimePreKeySignatureText = Arrays.toString(this.pqOneTimePreKeySignature);
        String ikPqText = Arrays.toString(this.ikPQ);
        String signedPreKeyPqSignatureText = Arrays.toString(this.signedPreKeyPQSignature);
        StringBuilder sb = new StringBuilder("PeerBundle(deviceId=");
        sb.append(this.deviceId);
        sb.append(", identityDH=");
        sb.append(identityDhText);
        sb.append(", identitySigning=");
        sb.append(identitySigningText);
        sb.append(", signedPreKeyId=");
        sb.append(this.signedPreKeyId);
        sb.append(", signedPreKey=");
        sb.append(signedPreKeyText);
        sb.append(", signedPreKeySignature=");
        sb.append(signedPreKeySignatureText);
        sb.append(", oneTimePreKeyId=");
        sb.append(this.oneTimePreKeyId);
        sb.append(", oneTimePreKey=");
        sb.append(oneTimePreKeyText);
        sb.append(", proto=");
        // proto and the capability-signature text are handed to Strings.appendFields with the
        // labels that follow proto; pqSignedPreKeyId is appended right after.
        Strings.appendFields(sb, this.proto, ", capabilitySignature=", capabilitySignatureText, ", pqSignedPreKeyId=");
        sb.append(this.pqSignedPreKeyId);
        sb.append(", pqSignedPreKey=");
        sb.append(pqSignedPreKeyText);
        sb.append(", pqSignedPreKeySignature=");
        sb.append(pqSignedPreKeySignatureText);
        sb.append(", pqOneTimePreKeyId=");
        sb.append(this.pqOneTimePreKeyId);
        sb.append(", pqOneTimePreKey=");
        sb.append(pqOneTimePreKeyText);
        sb.append(", pqOneTimePreKeySignature=");
        sb.append(pqOneTimePreKeySignatureText);
        sb.append(", ikPQ=");
        sb.append(ikPqText);
        sb.append(", signedPreKeyPQSignature=");
        sb.append(signedPreKeyPqSignatureText);
        sb.append(")");
        return sb.toString();
    }
}
