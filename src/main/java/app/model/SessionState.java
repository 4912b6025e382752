/*
 * Runs one side of a double-ratchet session with an optional post-quantum KEM step. encrypt
 * advances the sending chain and wraps each plaintext in an Envelope. decrypt either uses a stored
 * skipped key or, when the peer's DH key changes, turns the ratchet first. toJson writes the whole
 * state as JSON with Base64 byte fields. A successful decrypt clears the pending pre-key and its
 * PQ data. encrypt needs a sending chain key, which decrypt creates on a new ratchet key.
 */
package app.model;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.Strings;
import kotlin.Pair;
import kotlin.collections.ArraysKt;

/**
 * Mutable double-ratchet session state. It also carries the pending pre-key payload and its
 * post-quantum data, which are attached to outgoing envelopes until the first message is received.
 */
public final class SessionState {
    public final Ratchet ratchet;
    /**
     * Prefix of every message's AAD; the header JSON is appended to it, so both sides need
     * identical bytes.
     */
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
        // Each skipped entry keeps the peer ratchet key, message index and Base64 message key, so
        // late messages can still be opened after a reload.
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
        if (r.dhSend != null) {
            byte[] encoded = r.dhSend.getPublic().getEncoded();
            if (encoded.length != 44) {
                throw new IllegalArgumentException("unexpected X25519 SPKI length " + encoded.length);
            }
            dhsPub = WireCodec2.base64Encode(Arrays.copyOfRange(encoded, 12, encoded.length));
        }
        // org.json's put removes a key given a null value, so missing chains, DH keys and KEM
        // state are left out rather than stored as nulls.
        JSONObject rat = new JSONObject()
                .put("rk", WireCodec2.base64Encode(r.rootKey))
                .put("cks", r.sendChainKey != null ? WireCodec2.base64Encode(r.sendChainKey) : null)
                .put("ckr", r.chainKey != null ? WireCodec2.base64Encode(r.chainKey) : null)
                .put("dhs", r.dhSend != null ? WireCodec2.base64Encode(r.dhSend.getPrivate().getEncoded()) : null)
                .put("dhsPub", dhsPub)
                .put("dhr", r.dhRecvPub != null ? WireCodec2.base64Encode(r.dhRecvPub) : null)
                .put("ns", r.sendN)
                .put("nr", r.recvN)
                .put("pn", r.pn)
                .put("pqs", r.kem != null ? WireCodec2.base64Encode(r.kem.seed) : null)
                .put("pqsPub", r.kem != null ? WireCodec2.base64Encode(r.kem.publicKey) : null)
                .put("pqr", r.kemSk != null ? WireCodec2.base64Encode(r.kemSk) : null)
                .put("pqPendingPub", r.kemSs != null ? WireCodec2.base64Encode((byte[]) r.kemSs.getFirst()) : null)
                .put("pqPendingCt", r.kemSs != null ? WireCodec2.base64Encode((byte[]) r.kemSs.getSecond()) : null)
                .put("skipped", skippedArr);

        // The same rule drops "pq" without post-quantum data and "pending" once the pre-key
        // payload is cleared.
        return o.put("ratchet", rat)
                .put("ad", WireCodec2.base64Encode(this.associatedData))
                .put("pending", this.pendingPreKey)
                .put("version", this.version)
                .put("pq", this.pqInfo != null ? new JSONObject()
                        .put("kind", this.pqInfo.kind)
                        .put("id", this.pqInfo.id)
                        .put("ct", WireCodec2.base64Encode(this.pqInfo.ciphertext))
                : null);
    }

    /** Encrypts one plaintext message, ratcheting the sending chain forward and returning the envelope. */
    public Envelope encrypt(String plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] message = plaintext.getBytes(StandardCharsets.UTF_8);

        Ratchet r = this.ratchet;
        if (r.sendChainKey == null) throw new IllegalStateException("cannot send before the first ratchet step");

        // The chain key is replaced before sealing, so no two sends share a message key.
        Pair m = WireCodec.deriveHmacKeys(r.sendChainKey);
        byte[] messageKey = (byte[]) m.getFirst();
        r.sendChainKey = (byte[]) m.getSecond();

        // raw 32-byte X25519 public key: the encoded SPKI without its 12-byte prefix
        byte[] encoded = r.dhSend.getPublic().getEncoded();
        if (encoded.length != 44) {
            throw new IllegalArgumentException("unexpected X25519 SPKI length " + encoded.length);
        }
        byte[] ratchetPublic = Arrays.copyOfRange(encoded, 12, encoded.length);
        byte[] pendingPub = r.kemSs != null ? (byte[]) r.kemSs.getFirst() : null;
        byte[] pendingCt = r.kemSs != null ? (byte[]) r.kemSs.getSecond() : null;
        // Post-increment stamps the current count: with sendN at 0 the header says n = 0 and sendN
        // becomes 1.
        MessageHeader header = new MessageHeader(ratchetPublic, r.pn, r.sendN++, pendingPub, pendingCt);

        Pair k = WireCodec.deriveChainKeys(messageKey);
        // The header JSON is appended to the associated data, so any change to the header fails
        // authentication on decrypt.
        byte[] wrapped = WireCodec.aesGcmEncrypt((byte[]) k.getFirst(), (byte[]) k.getSecond(), message, ArraysKt.plus(this.associatedData, header.toJsonBytes()));
        // The leading 12 bytes are dropped; decrypt puts them back by prepending the second value
        // derived from the same message key.
        byte[] blob = Arrays.copyOfRange(wrapped, 12, wrapped.length);

        // While a pre-key payload is pending, each envelope is typed "prekey" and carries it and
        // the PQ data; afterwards they are "msg" envelopes with neither.
        String type = this.pendingPreKey != null ? "prekey" : "msg";
        JSONObject pending = this.pendingPreKey;
        PQEnvelope pq1 = this.pendingPreKey != null ? this.pqInfo : null;
        return new Envelope(this.version, type, header, pending, blob, pq1);
    }

    /** Decrypts one envelope, ratcheting forward when its DH header carries a new key. */
    public String decrypt(Envelope env) throws AEADBadTagException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        MessageHeader header = env.from;
        byte[] blob = env.ciphertext;
        Ratchet ratchet = this.ratchet;

        byte[] ad = ArraysKt.plus(this.associatedData, header.toJsonBytes());
        byte[] cleartext;
        // Lookup key is the encoded peer ratchet key plus the message index, the same pair toJson
        // stores as "dh" and "n".
        SkippedKey skippedKey = new SkippedKey(Strings.encodeString("encodeToString(...)", header.dh), header.n);
        byte[] skippedMessageKey = ratchet.skippedKeys.get(skippedKey);
        if (skippedMessageKey != null) {
            //message came out of order with a skipped key, just use it directly
            Pair k = WireCodec.deriveChainKeys(skippedMessageKey);
            cleartext = WireCodec.aesGcmDecrypt((byte[]) k.getFirst(), ArraysKt.plus((byte[]) k.getSecond(), blob), ad);
            // Removed only after decryption succeeds, so a failed tag leaves the key in place.
            ratchet.skippedKeys.remove(skippedKey);
        } else {
            // Receiving state is snapshotted so a bad tag can undo all ratchet work; sending state
            // changes only after success and needs no snapshot.
            byte[] savedRootKey = ratchet.rootKey;
            byte[] savedChainKey = ratchet.chainKey;
            byte[] savedDhRecvPub = ratchet.dhRecvPub;
            long savedRecvN = ratchet.recvN;
            Map<SkippedKey, byte[]> savedSkipped = new LinkedHashMap<>(ratchet.skippedKeys);
            boolean newRatchetKey = ratchet.dhRecvPub == null || !Arrays.equals(header.dh, ratchet.dhRecvPub);
            if (newRatchetKey) {
                // header.pn is how many messages the peer sent on its previous chain, so the old
                // receiving chain is settled up to that count before it is replaced.
                ratchet.skipMessageKeys(header.pn);
                ratchet.recvN = 0;
                byte[] pqSecret = null;
                // The KEM secret is mixed in only when the header carries a ciphertext and a local
                // KEM pair exists; otherwise the root step gets null.
                if (header.pqct != null && ratchet.kem != null) {
                    pqSecret = PqKem.decapsulate(header.pqct, ratchet.kem.seed);
                }
                ratchet.dhRecvPub = header.dh;
                byte[] rootKey = ratchet.rootKey;
                byte[] dhOut = WireCodec2.agreeSecret(ratchet.dhSend.getPrivate(), header.dh);

                Pair rk1 = WireCodec.deriveSharedKeys(rootKey, dhOut, pqSecret);
                ratchet.rootKey = (byte[]) rk1.getFirst();
                ratchet.chainKey = (byte[]) rk1.getSecond();
            }
            ratchet.skipMessageKeys(header.n);
            if (ratchet.chainKey == null) throw new IllegalStateException("no receiving chain");
            Pair h = WireCodec.deriveHmacKeys(ratchet.chainKey);
            byte[] messageKey = (byte[]) h.getFirst();
            ratchet.chainKey = (byte[]) h.getSecond();
            ratchet.recvN++;
            Pair k2 = WireCodec.deriveChainKeys(messageKey);
            try {
                cleartext = WireCodec.aesGcmDecrypt((byte[]) k2.getFirst(), ArraysKt.plus((byte[]) k2.getSecond(), blob), ad);
            } catch (AEADBadTagException e) {
                // Restoring every snapshotted field means a corrupted or mismatched envelope
                // leaves the receiving chain where it was; the exception still reaches the caller.
                ratchet.rootKey = savedRootKey;
                ratchet.chainKey = savedChainKey;
                ratchet.dhRecvPub = savedDhRecvPub;
                ratchet.recvN = 0;
                ratchet.recvN += savedRecvN;
                ratchet.skippedKeys.clear();
                ratchet.skippedKeys.putAll(savedSkipped);
                throw e;
            }
            if (newRatchetKey) {
                // The next send starts a new chain: after 5 sends on the old one, pn becomes 5 and
                // sendN 0, telling the peer how long the old chain was.
                ratchet.pn = ratchet.sendN;
                ratchet.sendN = 0;
                byte[] newHeaderKey = null;
                // If the peer offered a KEM public key, a fresh KEM pair is made and a secret
                // encapsulated to that key; the public key and ciphertext go into kemSs for later
                // headers, and the secret feeds this root step.
                if (header.pqdh != null) {
                    ratchet.kemSk = header.pqdh;
                    ratchet.kem = PqKem.generateKeyPair();
                    Encapsulation kem = PqKem.encapsulate(header.pqdh);
                    ratchet.kemSs = new Pair(ratchet.kem.publicKey, kem.ciphertext);
                    newHeaderKey = kem.sharedSecret;
                }
                ratchet.dhSend = WireCodec2.generateX25519KeyPair();
                byte[] rootKey = ratchet.rootKey;
                byte[] dhOut = WireCodec2.agreeSecret(ratchet.dhSend.getPrivate(), header.dh);
                Pair rk2 = WireCodec.deriveSharedKeys(rootKey, dhOut, newHeaderKey);
                ratchet.rootKey = (byte[]) rk2.getFirst();
                ratchet.sendChainKey = (byte[]) rk2.getSecond();
            }
        }

        //the first received message confirms the session
        this.pendingPreKey = null;
        this.pqInfo = null;
        return new String(cleartext, StandardCharsets.UTF_8);
    }
}
