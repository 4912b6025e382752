/*
 * Holds the mutable state of a key ratchet: root and chain keys, the local and remote DH keys,
 * message counters, the kem fields, and a cache of message keys for skipped messages.
 * skipMessageKeys steps chainKey forward with WireCodec.deriveHmacKeys and stores each message key
 * under the remote public key and its index, so a later out-of-order message can find it.
 */
package app.model;

import app.fragment.Strings;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Set;

public final class Ratchet {
    public static final byte[] RATCHET_INFO_V1;
    public static final byte[] RATCHET_INFO_V3;
    public static final byte[] MESSAGE_KEY_INFO;
    public static final byte[] ZERO_BYTES;
    /**
     * Insertion order doubles as age order, which the eviction in skipMessageKeys relies on to
     * drop the oldest entry first.
     */
    public final LinkedHashMap<SkippedKey, byte[]> skippedKeys;
    public byte[] rootKey;
    public byte[] sendChainKey;
    public byte[] chainKey;
    public KeyPair dhSend;
    public byte[] dhRecvPub;
    public int sendN;
    public int recvN;
    public int pn;
    public MlKemKeyPair kem;
    public byte[] kemSk;
    public Pair kemSs;

    public Ratchet(byte[] rootKey, byte[] sendChainKey, byte[] chainKey, KeyPair dhSend, byte[] dhRecvPub, int sendN, int recvN, int pn, MlKemKeyPair kem, byte[] kemSk, Pair kemSs) {
        this.rootKey = rootKey;
        this.sendChainKey = sendChainKey;
        this.chainKey = chainKey;
        this.dhSend = dhSend;
        this.dhRecvPub = dhRecvPub;
        this.sendN = sendN;
        this.recvN = recvN;
        this.pn = pn;
        this.kem = kem;
        this.kemSk = kemSk;
        this.kemSs = kemSs;
        this.skippedKeys = new LinkedHashMap<>();
    }

    /**
     * Does nothing when chainKey is null or until is below recvN, and returns before any change
     * when dhRecvPub is null. For recvN=5 and until=8 it caches keys for indexes 5, 6 and 7, then
     * leaves chainKey three steps ahead and recvN at 8; a gap over 1000 throws.
     */
    public final void skipMessageKeys(int until) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] chain = this.chainKey;
        if (chain != null && until >= this.recvN) {
            int count = until - this.recvN;
            if (count > 1000) {
                throw new IllegalArgumentException(Strings.concatInt(count, "refusing to derive ", " skipped keys").toString());
            }
            byte[] remotePublic = this.dhRecvPub;
            if (remotePublic == null) {
                return;
            }
            String ratchetPublic = Strings.encodeString("encodeToString(...)", remotePublic);
            int index = this.recvN;
            while (index < until) {
                // The first element of the pair is this index's message key, and the second is the
                // chain key for the next step.
                Pair derived = WireCodec.deriveHmacKeys(chain);
                byte[] messageKey = (byte[]) derived.getFirst();
                chain = (byte[]) derived.getSecond();
                LinkedHashMap skipped = this.skippedKeys;
                skipped.put(new SkippedKey(ratchetPublic, index), messageKey);
                // Evict the oldest cached keys once the cap is exceeded.
                while (skipped.size() > 2000) {
                    Set keys = skipped.keySet();
                    skipped.remove(CollectionsKt.first(keys));
                }
                index++;
            }
            // State is written back only after the whole loop, so an exception from key derivation
            // leaves chainKey and recvN as they were, though keys already cached stay in the map.
            this.chainKey = chain;
            this.recvN = until;
        }
    }

    static {
        Charset charset = Charsets.UTF_8;
        RATCHET_INFO_V1 = "GalretiaE2E_Ratchet_v1".getBytes(charset);
        RATCHET_INFO_V3 = "GalretiaE2E_Ratchet_v3".getBytes(charset);
        MESSAGE_KEY_INFO = "GalretiaE2E_MsgKey_v1".getBytes(charset);
        ZERO_BYTES = new byte[32];
    }
}
