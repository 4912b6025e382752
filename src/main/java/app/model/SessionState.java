package app.model;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.Strings;
import arrays.ArrayOps;
import common.Tuple;

/**
 * Mutable double-ratchet session state. It also carries the pending pre-key payload and its
 * post-quantum data, which are attached to outgoing envelopes until the first message is received.
 */
public final class SessionState {
    public final Ratchet ratchet;
    public final byte[] associatedData;
    /** Pre-key payload attached to the next send, or null once a message has been received. */
    public JSONObject pendingPreKey;
    /** Version stamped on every envelope. */
    public final int version;
    /** Post-quantum KEM data sent along with the pending pre-key payload; null when there is none. */
    public PQEnvelope pqInfo;

    public SessionState(Ratchet ratchet, byte[] associatedData, JSONObject pendingPreKey, int version, PQEnvelope pqInfo) {
        this.ratchet = ratchet;
        this.associatedData = associatedData;
        this.pendingPreKey = pendingPreKey;
        this.version = version;
        this.pqInfo = pqInfo;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        //ratchet
        Ratchet r = this.ratchet;
        JSONArray skippedArr = new JSONArray();
        for (Map.Entry<SkippedKey, byte[]> entry : r.skippedKeys.entrySet()) {
            SkippedKey id = entry.getKey();
            byte[] mk = entry.getValue();
            skippedArr.put(new JSONObject()
                    .put("dh", id.ratchetPublic)
                    .put("n", id.index)
                    .put("mk", Base64.getEncoder().encodeToString(mk)));
        }
        // raw 32-byte X25519 public key: the encoded SPKI without its 12-byte prefix
        String dhsPub = null;
        if (r.keyPair != null) {
            byte[] encoded = r.keyPair.getPublic().getEncoded();
            if (encoded.length != 44) {
                throw new IllegalArgumentException("unexpected X25519 SPKI length " + encoded.length);
            }
            dhsPub = WireCodec.base64Encode(Arrays.copyOfRange(encoded, 12, encoded.length));
        }
        JSONObject rat = new JSONObject()
                .put("rk", WireCodec.base64Encode(r.rootKey))
                .put("cks", r.remoteKey != null ? WireCodec.base64Encode(r.remoteKey) : null)
                .put("ckr", r.chainKey != null ? WireCodec.base64Encode(r.chainKey) : null)
                .put("dhs", r.keyPair != null ? WireCodec.base64Encode(r.keyPair.getPrivate().getEncoded()) : null)
                .put("dhsPub", dhsPub)
                .put("dhr", r.ratchetPublic != null ? WireCodec.base64Encode(r.ratchetPublic) : null)
                .put("ns", r.sendIndex)
                .put("nr", r.recvIndex)
                .put("pn", r.prevCounter)
                .put("pqs", r.session != null ? WireCodec.base64Encode(r.session.seed) : null)
                .put("pqsPub", r.session != null ? WireCodec.base64Encode(r.session.publicKey) : null)
                .put("pqr", r.headerKey != null ? WireCodec.base64Encode(r.headerKey) : null)
                .put("pqPendingPub", r.dhRatchet != null ? WireCodec.base64Encode((byte[]) r.dhRatchet.first) : null)
                .put("pqPendingCt", r.dhRatchet != null ? WireCodec.base64Encode((byte[]) r.dhRatchet.second) : null)
                .put("skipped", skippedArr);

        return o.put("ratchet", rat)
                .put("ad", WireCodec.base64Encode(this.associatedData))
                .put("pending", this.pendingPreKey)
                .put("version", this.version)
                .put("pq", this.pqInfo != null ? new JSONObject()
                        .put("kind", this.pqInfo.kind)
                        .put("id", this.pqInfo.id)
                        .put("ct", WireCodec.base64Encode(this.pqInfo.ciphertext))
                : null);
    }

    /** Encrypts one plaintext message, ratcheting the sending chain forward and returning the envelope. */
    public Envelope encrypt(String plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] message = plaintext.getBytes(StandardCharsets.UTF_8);

        Ratchet r = this.ratchet;
        if (r.remoteKey == null) throw new IllegalStateException("cannot send before the first ratchet step");

        Tuple m = RatchetCrypto.deriveHmacKeys(r.remoteKey);
        byte[] messageKey = (byte[]) m.first;
        r.remoteKey = (byte[]) m.second;

        // raw 32-byte X25519 public key: the encoded SPKI without its 12-byte prefix
        byte[] encoded = r.keyPair.getPublic().getEncoded();
        if (encoded.length != 44) {
            throw new IllegalArgumentException("unexpected X25519 SPKI length " + encoded.length);
        }
        byte[] ratchetPublic = Arrays.copyOfRange(encoded, 12, encoded.length);
        byte[] pendingPub = r.dhRatchet != null ? (byte[]) r.dhRatchet.first : null;
        byte[] pendingCt = r.dhRatchet != null ? (byte[]) r.dhRatchet.second : null;
        MessageHeader header = new MessageHeader(ratchetPublic, r.prevCounter, r.sendIndex++, pendingPub, pendingCt);

        Tuple k = RatchetCrypto.deriveChainKeys(messageKey);
        byte[] wrapped = RatchetCrypto.aesGcmEncrypt((byte[]) k.first, (byte[]) k.second, message, ArrayOps.concat(this.associatedData, header.toJsonBytes()));
        byte[] blob = Arrays.copyOfRange(wrapped, 12, wrapped.length);

        String type = this.pendingPreKey != null ? "prekey" : "msg";
        JSONObject pending = this.pendingPreKey;
        PQEnvelope pq1 = this.pendingPreKey != null ? this.pqInfo : null;
        return new Envelope(this.version, type, header, pending, blob, pq1);
    }

    /** Decrypts one envelope, ratcheting forward when its DH header carries a new key. */
    public String decrypt(Envelope env) throws AEADBadTagException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        MessageHeader header = env.header;
        byte[] blob = env.ciphertext;
        Ratchet ratchet = this.ratchet;

        byte[] ad = ArrayOps.concat(this.associatedData, header.toJsonBytes());
        byte[] cleartext;
        SkippedKey skippedKey = new SkippedKey(Strings.encodeKey("encodeToString(...)", header.dh), header.n);
        byte[] skippedMessageKey = ratchet.skippedKeys.get(skippedKey);
        if (skippedMessageKey != null) {
            //message came out of order with a skipped key, just use it directly
            Tuple k = RatchetCrypto.deriveChainKeys(skippedMessageKey);
            cleartext = RatchetCrypto.aesGcmDecrypt((byte[]) k.first, ArrayOps.concat((byte[]) k.second, blob), ad);
            ratchet.skippedKeys.remove(skippedKey);
        } else {
            if (ratchet.ratchetPublic == null || !Arrays.equals(header.dh, ratchet.ratchetPublic)) {
                ratchet.skipMessageKeys(header.pn);
                ratchet.prevCounter = ratchet.sendIndex;
                ratchet.sendIndex = 0;
                ratchet.recvIndex = 0;
                byte[] pqSecret = null;
                if (header.pqct != null && ratchet.session != null) {
                    pqSecret = SendCardAction.decapsulate(header.pqct, ratchet.session.seed);
                }
                ratchet.ratchetPublic = header.dh;
                byte[] rootKey = ratchet.rootKey;
                byte[] dhOut = WireCodec.agreeSecret(ratchet.keyPair.getPrivate(), header.dh);

                Tuple rk1 = RatchetCrypto.deriveSharedKeys(rootKey, dhOut, pqSecret);
                ratchet.rootKey = (byte[]) rk1.first;
                ratchet.chainKey = (byte[]) rk1.second;

                byte[] newHeaderKey = null;
                if (header.pqdh != null) {
                    ratchet.headerKey = header.pqdh;
                    ratchet.session = SendCardAction.generateKeyPair();
                    Encapsulation kem = SendCardAction.encapsulate(header.pqdh);
                    ratchet.dhRatchet = new Tuple(ratchet.session.publicKey, kem.ciphertext);
                    newHeaderKey = kem.sharedSecret;
                }
                ratchet.keyPair = WireCodec.generateX25519KeyPair();
                rootKey = ratchet.rootKey;
                dhOut = WireCodec.agreeSecret(ratchet.keyPair.getPrivate(), header.dh);
                Tuple rk2 = RatchetCrypto.deriveSharedKeys(rootKey, dhOut, newHeaderKey);
                ratchet.rootKey = (byte[]) rk2.first;
                ratchet.remoteKey = (byte[]) rk2.second;
            }
            ratchet.skipMessageKeys(header.n);
            if (ratchet.chainKey == null) throw new IllegalStateException("no receiving chain");
            Tuple h = RatchetCrypto.deriveHmacKeys(ratchet.chainKey);
            byte[] messageKey = (byte[]) h.first;
            ratchet.chainKey = (byte[]) h.second;
            ratchet.recvIndex++;
            Tuple k2 = RatchetCrypto.deriveChainKeys(messageKey);
            cleartext = RatchetCrypto.aesGcmDecrypt((byte[]) k2.first, ArrayOps.concat((byte[]) k2.second, blob), ad);
        }

        //the first received message confirms the session
        this.pendingPreKey = null;
        this.pqInfo = null;
        return new String(cleartext, StandardCharsets.UTF_8);
    }
}
