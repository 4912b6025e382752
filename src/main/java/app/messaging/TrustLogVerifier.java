/*
 * Keeps per-contact trust records in an encrypted store, each holding base64 pinned identity keys,
 * verified, changed and added flags and an optional fnid, and audits the relay's key transparency
 * log. Keys that arrive from relay fetches or from message senders go through checkPublisherKey
 * and reconcileDevices, which classify them against the pin and rewrite the record;
 * currentTrustState reads the result back. verifyAndPublish calls fetchLogHead first, then checks
 * that head against the per-relay pinned head with a consistency proof, and checks the device's
 * publish leaf with an inclusion proof, before it moves the pin forward. State shared across calls
 * is the forked flag, strictMode and changedContacts, while safetyCode and hasPqKey combine pinned
 * keys with stored pq identity pins.
 */
package app.messaging;

import okhttp3.HttpUrl;
import app.model.EncryptedStore;
import app.model.Ed25519;
import app.model.KeyLogPin;
import app.model.KeyPairs;
import app.model.PeerBundle;
import app.model.PreKeyStore;
import app.model.SessionState;
import app.model.Trust;
import app.model.WireCodec2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrustLogVerifier {
    /**
     * Set by fetchLogHead when a signed log head fails verification under the issuer key; once it
     * is true, verifyAndPublish rejects every later call on this instance, and nothing shown here
     * clears it.
     */
    public boolean forked;
    public volatile long lastSyncTime;
    public final RelayClient logClient;
    public final PreKeyStore identity;
    /**
     * Holds the ids of contacts whose pinned key set grew in reconcileDevices; that write locks on
     * the set itself.
     */
    public final LinkedHashSet changedContacts;
    public final EncryptedStore store;
    /**
     * Read only when the relay answers the head request with NoRouteException and has never served
     * a log: true makes verifyAndPublish throw DeviceKeyMismatchException, false lets it return
     * without any log check.
     */
    public boolean strictMode;
    public final long refreshIntervalMillis;

    public TrustLogVerifier(PreKeyStore identity, EncryptedStore vault, RelayClient logClient) {
        this.identity = identity;
        this.store = vault;
        this.logClient = logClient;
        this.changedContacts = new LinkedHashSet();
        // One hour in milliseconds (60 × 60 × 1000).
        this.refreshIntervalMillis = 3_600_000L;
    }

    // Reads the "proof" array as strings; empty when absent.
    public static List parseProof(JSONObject json) throws JSONException {
        JSONArray arr = json.optJSONArray("proof");
        if (arr == null) return Collections.emptyList();
        ArrayList destination = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            destination.add(arr.getString(i));
        }
        return destination;
    }

    /**
     * Replaces the contact's trust record with the identity signing key of each device bundle the
     * relay returns, marked neither verified nor changed, so a verified flag set earlier is
     * dropped; keys are not de-duplicated here.
     */
    public final void pinIdentities(long contactId, String trustedHandle)
            throws RelayRequestException, MessageException, MalformedResponseException, UnknownAccount, RelayStatusException, NoSuchAlgorithmException, JSONException {
        RelayClient client = this.logClient;
        Keys devices = client.fetchKeys(contactId);
        ArrayList identityKeys = new ArrayList(devices.bundles.size());
        for (Object bundle : devices.bundles) {
            identityKeys.add(((PeerBundle) bundle).identitySigning);
        }

        // Throws before anything is stored, so an empty key response leaves the existing record
        // untouched.
        if (identityKeys.isEmpty()) {
            throw new MessageException("the server returned no keys for this contact, so there was nothing to accept, try again in a moment");
        }
        String fnid = devices.fnid;
        // storeFnid may flag the stored record changed when its fnid differs, but the record
        // written at the end of this method sets changed to false regardless.
        if (fnid != null) storeFnid(contactId, fnid);
        EncryptedStore store = this.store;
        String fnid2 = null;
        // The fnid comes first from a live lookup of trustedHandle, and any failure of that lookup
        // is swallowed; after that it comes from the stored trust record, and with neither source
        // the record is written without an fnid key.
        if (trustedHandle != null) {
            try {
                fnid2 = client.lookupFnid(trustedHandle);
            } catch (Throwable throwable) {
                fnid2 = null;
            }
        }
        if (fnid2 == null) {
            Trust fromStore = store.loadTrust(contactId);
            fnid2 = fromStore != null ? fromStore.fnid : null;
        }
        ArrayList base64Keys = new ArrayList(identityKeys.size());
        for (Object identityKey : identityKeys) {
            base64Keys.add(Base64.getEncoder().encodeToString((byte[]) identityKey));
        }
        String key = "trust/" + contactId;
        JSONObject identitiesJson = new JSONObject().put("identities", new JSONArray(base64Keys)).put("verified", false);
        if (fnid2 != null) {
            identitiesJson.put("fnid", fnid2);
        }
        JSONObject record = identitiesJson.put("changed", false);
        // Writes raw JSON under "trust/<contactId>" instead of going through saveTrust.
        store.writeRecord(key, record);
    }

    /**
     * Checks a Merkle consistency proof that the tree of newSize leaves with root newRoot extends
     * the tree of oldSize leaves with root oldRoot, following the RFC 9162 procedure: both roots
     * are rebuilt from one proof path and compared. The proof is fetched and all inputs are
     * decoded before any size check, so bad base64 throws IllegalArgumentException even for sizes
     * that would return false.
     */
    public final boolean verifyConsistency(int oldSize, int newSize, String oldRoot, String newRoot)
            throws MessageException, MalformedResponseException, NoSuchAlgorithmException, JSONException {
        RelayClient client = this.logClient;
        Map<String, String> query = new LinkedHashMap<>();
        query.put("from", String.valueOf((long) oldSize));
        query.put("to", String.valueOf((long) newSize));
        JSONObject responseJson = client.requestJson("GET", client.buildUrl("/e2e/log/consistency", query), "/e2e/log/consistency", null, client.httpClient);
        List proofText = parseProof(responseJson);
        ArrayList<byte[]> proof = new ArrayList<>(proofText.size());
        for (Object base64 : proofText) {
            proof.add(Base64.getDecoder().decode((String) base64));
        }
        byte[] oldHash = Base64.getDecoder().decode(oldRoot);
        byte[] newHash = Base64.getDecoder().decode(newRoot);
        // An empty old tree, or an old tree larger than the new one, cannot be proven and yields
        // false.
        if (oldSize <= 0 || oldSize > newSize) return false;
        // Equal sizes need an empty proof and byte-identical roots; the XOR loop folds every
        // differing bit into diff without stopping early.
        if (oldSize == newSize) {
            if (!proof.isEmpty() || oldHash.length != newHash.length) {
                return false;
            }
            int diff = 0;
            for (int i = 0; i < oldHash.length; i++) {
                diff |= oldHash[i] ^ newHash[i];
            }
            return diff == 0;
        }
        // node and last start as the indexes of the last leaf of the old and the new tree.
        // Shifting off trailing one bits climbs to the level where the old tree's last node is a
        // left child or the root of a complete subtree. Example: oldSize 4 and newSize 8 give node
        // 3 and last 7, then 1 and 3, then 0 and 1.
        int node = oldSize - 1;
        int last = newSize - 1;
        while ((node & 1) == 1) {
            node >>= 1;
            last >>= 1;
        }
        if (proof.isEmpty()) {
            return false;
        }
        byte[] oldAcc;
        byte[] newAcc;
        List<byte[]> rest = proof;
        // node 0 means the old tree is itself a complete subtree, so its root seeds both
        // accumulators; otherwise the first proof hash is that subtree node and is skipped by the
        // loop. In the example, a single proof hash S takes the first branch (node 0 is even and
        // differs from last 1), newAcc becomes hash(oldRoot, S), both indexes shift to 0, and
        // newRoot must equal that hash.
        if (node == 0) {
            oldAcc = oldHash;
            newAcc = oldAcc;
        } else {
            oldAcc = proof.get(0);
            newAcc = proof.get(0);
            rest = proof.subList(1, proof.size());
        }
        for (byte[] sibling : rest) {
            // A proof hash left over after the new tree's root has been reached makes the proof
            // too long.
            if (last == 0) {
                return false;
            }
            // When node is a left child that is not on the right edge, the sibling lies wholly in
            // the new tree and only newAcc absorbs it. Otherwise the sibling is a left neighbour
            // shared by both trees, and node then climbs past the levels where it is a left child
            // with no sibling, because those levels add no hash.
            if ((node & 1) != 1 && node != last) {
                newAcc = WireCodec2.hashWithDomainByte(newAcc, sibling);
            } else {
                oldAcc = WireCodec2.hashWithDomainByte(sibling, oldAcc);
                newAcc = WireCodec2.hashWithDomainByte(sibling, newAcc);
                while (node != 0 && (node & 1) == 0) {
                    node >>= 1;
                    last >>= 1;
                }
            }
            node >>= 1;
            last >>= 1;
        }
        // last must reach 0, which shows the proof was long enough to reach the new root; then
        // each rebuilt root must equal its expected root.
        return last == 0 && WireCodec2.constantTimeEquals(oldAcc, oldHash) && WireCodec2.constantTimeEquals(newAcc, newHash);
    }

    /**
     * Returns the decoded "ik_sig" value of each device listed for the peer, except any device
     * whose device_id equals this client's own device id, in the server's order. Values that are
     * missing, empty or not valid base64 are skipped silently instead of failing the call.
     */
    public final ArrayList fetchPeerIdentityKeys(long peerId)
            throws RelayRequestException, MessageException, MalformedResponseException, UnknownAccount, RelayStatusException, NoSuchAlgorithmException, JSONException {
        JSONArray deviceArray = this.logClient.fetchDevices(peerId).devices;
        ArrayList<JSONObject> deviceList = new ArrayList<>();
        for (int i = 0; i < deviceArray.length(); i++) {
            deviceList.add(deviceArray.getJSONObject(i));
        }
        ArrayList<JSONObject> otherDevices = new ArrayList<>();
        for (JSONObject device : deviceList) {
            if (!Objects.equals(device.optString("device_id"), this.identity.deviceId)) {
                otherDevices.add(device);
            }
        }

        ArrayList keys = new ArrayList();
        for (JSONObject device : otherDevices) {
            byte[] signature;
            try {
                signature = Base64.getDecoder().decode(device.optString("ik_sig"));
            } catch (Throwable th) {
                signature = null;
            }
            if (signature != null && signature.length != 0) {
                keys.add(signature);
            }
        }
        return keys;
    }

    /**
     * Checks that the relay's key transparency log holds the given bundle's publish entry and pins
     * the log head for this relay once every check passes. The steps run in this order: fetch and
     * authenticate the head, compare it with the pinned head, compute the expected leaf hashes,
     * find the device's entry, verify its inclusion proof against the head root, then write the
     * pin. Every failure throws, and checked exceptions leave through sneakyThrow without being
     * declared.
     */
    public final void verifyAndPublish(PeerBundle bundle, long contactId, String handle) {
        try {
            RelayClient client = this.logClient;
            HttpUrl endpoint = client.baseUrl;
            EncryptedStore store = this.store;
            String deviceId = bundle.deviceId;
            Head head;
            try {
                head = fetchLogHead();
                // The per-host "served" marker is written as soon as a head is obtained, before
                // any later check, so a relay that once returned a head cannot later drop its log
                // unnoticed.
                String servedKey = "keylog-served-".concat(endpoint.host());
                JSONObject served = new JSONObject().put("seen", true);
                store.writeRecord(servedKey, served);
            } catch (Exception failure) {
                // Only a missing route counts as "no log"; any other failure, including a bad
                // signature found by fetchLogHead, is rethrown unchanged.
                if (!(failure instanceof NoRouteException)) {
                    throw failure;
                }
                // The relay serves no key log.
                if (store.readRecord("keylog-served-".concat(endpoint.host())) != null) {
                    throw new KeyLogMismatchException("this relay served a log before and now serves none");
                }
                // Without strict mode the bundle is accepted with no log check at all.
                if (this.strictMode) {
                    throw new DeviceKeyMismatchException(deviceId, false);
                }
                return;
            }
            // forked may have been set by fetchLogHead during this call or an earlier one.
            if (this.forked) {
                throw new KeyLogMismatchException("a fork was already detected on this relay");
            }
            KeyLogPin pin = store.loadKeylogPin(endpoint.host());

            String newRoot = head.root;
            int newSize = head.size;
            // The pinned head sets three rules: the size must not shrink, an equal size must carry
            // the identical root string, and a larger size needs a consistency proof. Without a
            // pin, the first head seen is accepted as it is, and it is pinned only if the
            // inclusion check below succeeds.
            if (pin != null) {
                int pinnedSize = pin.size;
                if (pinnedSize > newSize) {
                    throw new KeyLogMismatchException("head went backwards, " + pinnedSize + " -> " + newSize);
                }
                String pinnedRoot = pin.root;
                if (pinnedSize == newSize) {
                    if (!pinnedRoot.equals(newRoot)) {
                        throw new KeyLogMismatchException("two different roots at size " + newSize);
                    }
                } else if (!verifyConsistency(pinnedSize, newSize, pinnedRoot, newRoot)) {
                    throw new KeyLogMismatchException("no consistency proof from " + pinnedSize + " to " + newSize);
                }
            }

            String audience = head.audience;
            Set<String> subjects = new LinkedHashSet<>();
            // Two subjects are tried, one with the handle and one without; the LinkedHashSet drops
            // the second when logSubject returns the same string for both, so one or two leaves
            // result.
            subjects.add(WireCodec2.logSubject(contactId, handle, audience));
            subjects.add(WireCodec2.logSubject(contactId, null, audience));
            ArrayList<String> leaves = new ArrayList<>(subjects.size());
            for (String subject : subjects) {
                // Each leaf hash is SHA-256 over a single 0x00 byte followed by the UTF-8 text
                // "v2|publish|subject|deviceId|signingKey|dhKey", with both keys in standard
                // base64; the leading zero byte is the RFC 6962 leaf prefix.
                byte[][] parts = new byte[2][];
                String signingKey = Base64.getEncoder().encodeToString(bundle.identitySigning);
                String dhKey = Base64.getEncoder().encodeToString(bundle.identityDH);
                byte[] preimage = ("v2|publish|" + subject + "|" + deviceId + "|" + signingKey + "|" + dhKey).getBytes(StandardCharsets.UTF_8);
                parts[0] = new byte[]{0};
                parts[1] = preimage;
                int totalSize = 0;
                for (int i = 0; i < 2; i++) {
                    totalSize += parts[i].length;
                }
                byte[] buffer = new byte[totalSize];
                int offset = 0;
                for (int i = 0; i < 2; i++) {
                    byte[] part = parts[i];
                    System.arraycopy(part, 0, buffer, offset, part.length);
                    offset += part.length;
                }
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(buffer);
                leaves.add(Base64.getEncoder().encodeToString(digest));
            }

            // A response without an entries array is treated as the device being absent from the
            // log.
            JSONArray entries = RelayClient.getJson(client, "/e2e/log/device/".concat(deviceId)).optJSONArray("entries");
            if (entries == null) {
                throw new DeviceKeyMismatchException(deviceId, false);
            }

            int leafIndex = -1;
            String leaf = "";
            // Takes the first entry whose leaf matches either expected hash; that entry's index is
            // the leaf's position in the log.
            for (int i = 0; i < entries.length(); i++) {
                String candidate = entries.getJSONObject(i).optString("leaf");
                if (leaves.contains(candidate)) {
                    leafIndex = entries.getJSONObject(i).getInt("index");
                    leaf = candidate;
                    break;
                }
            }

            // The boolean tells the exception whether the log held entries for this device that
            // matched neither expected leaf, as opposed to holding none at all.
            if (leafIndex < 0) throw new DeviceKeyMismatchException(deviceId, entries.length() > 0);

            Map<String, String> query = new LinkedHashMap<>();
            query.put("index", String.valueOf((long) leafIndex));
            query.put("size", String.valueOf((long) newSize));
            // The proof is requested at newSize, so the root it leads to must be the head root
            // checked above.
            JSONObject inclusionProofJSON = client.requestJson("GET", client.buildUrl("/e2e/log/inclusion", query), "/e2e/log/inclusion", null, client.httpClient);
            // The inclusion proof must be for the leaf found above.
            if (Objects.equals(inclusionProofJSON.optString("leaf"), leaf)) {
                byte[] hash = Base64.getDecoder().decode(inclusionProofJSON.getString("leaf"));
                // index and size are taken from the proof response, not from the request.
                int index = inclusionProofJSON.getInt("index");
                int size = inclusionProofJSON.getInt("size");
                List proofText = parseProof(inclusionProofJSON);
                ArrayList<byte[]> proof = new ArrayList<>(proofText.size());
                for (Object base64 : proofText) {
                    proof.add(Base64.getDecoder().decode((String) base64));
                }
                byte[] expectedRoot = Base64.getDecoder().decode(newRoot);
                // The labeled block rebuilds the root from the leaf hash as in RFC 9162 inclusion
                // verification. It keeps hash only when it leaves through break computed, which
                // requires the path to reach the root exactly as the proof runs out. Every other
                // exit, including an index outside 0..size-1, a proof that is too short or one
                // that is too long, falls through to hash = null.
                computed:
                {
                    if (index >= 0 && index < size) {
                        int lastIndex = size - 1;
                        int used = 0;
                        while (true) {
                            if (lastIndex <= 0) {
                                if (used == proof.size()) {
                                    break computed;
                                }
                                break;
                            }
                            if (used >= proof.size()) {
                                break;
                            }
                            // An even index that is not on the right edge has its sibling on the
                            // right; otherwise the sibling is on the left, and the inner loop
                            // climbs past levels where the node has no right sibling. Example:
                            // index 2, size 4, proof P0 and P1 give hash(leaf, P0), then index 1
                            // and lastIndex 1 give hash(P1, that), then both indexes reach 0 with
                            // used equal to 2.
                            if ((index & 1) == 0 && index != lastIndex) {
                                hash = WireCodec2.hashWithDomainByte(hash, proof.get(used));
                            } else {
                                hash = WireCodec2.hashWithDomainByte(proof.get(used), hash);
                                while (index != 0 && (index & 1) == 0) {
                                    index >>= 1;
                                    lastIndex >>= 1;
                                }
                            }
                            used++;
                            index >>= 1;
                            lastIndex >>= 1;
                        }
                    }
                    hash = null;
                }
                // The comparison runs without an early exit; only an exact match reaches the pin
                // write, and every other outcome ends at the DeviceKeyMismatchException after this
                // block.
                if (hash != null && hash.length == expectedRoot.length) {
                    int diff = 0;
                    for (int i = 0; i < hash.length; i++) {
                        diff |= hash[i] ^ expectedRoot[i];
                    }
                    if (diff == 0) {
                        String relayName = endpoint.host();
                        // The pin is keyed by relay host, with a fallback key when the host is
                        // null; the stored size and root become the baseline that the next call
                        // compares against.
                        String pinKey = relayName == null ? "keylog-pin" : "keylog-pin-".concat(relayName);
                        JSONObject pinRecord = new JSONObject().put("size", newSize).put("root", newRoot);
                        store.writeRecord(pinKey, pinRecord);
                        return;
                    }
                }
            }
            throw new DeviceKeyMismatchException(deviceId, false);
        } catch (Throwable thrown) {
            // Checked exceptions from the JSON, digest and relay calls are rethrown unchanged but
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fetches the log head and, when it carries a signature, checks it with Ed25519 over the UTF-8
     * text "fnkt-v1|size|root" using the issuer key. A key offered for the first time is pinned,
     * and an offer that changes the key raises IssuerKeyChangedException. A head without a
     * signature passes only while no issuer key is pinned, and a failed verification sets forked
     * before throwing.
     */
    public final Head fetchLogHead()
            throws MessageException, MalformedResponseException, IssuerKeyChangedException, KeyLogMismatchException, NoSuchAlgorithmException, JSONException {
        RelayClient client = this.logClient;
        JSONObject responseBody = RelayClient.getJson(client, "/e2e/log/head");
        int size = responseBody.getInt("size");
        String root = responseBody.getString("root");
        String audience = responseBody.optString("audience");
        Head head = new Head(size, root, audience);

        String signatureText = responseBody.optString("signature");
        byte[] headSignature = null;
        if (signatureText.length() != 0) {
            try {
                headSignature = Base64.getDecoder().decode(signatureText);
            } catch (Throwable th) {
                headSignature = null;
            }
        }
        // A signature that is absent or not valid base64 is fatal only once an issuer key is
        // pinned; before that, the head is returned without any check.
        if (headSignature == null && this.store.loadKtIssuerPin() != null) {
            throw new KeyLogMismatchException("log head carries no valid signature although an issuer key is pinned");
        }
        if (signatureText.length() != 0) {
            byte[] signature = headSignature;
            if (signature != null) {
                String offeredKey;
                try {
                    // Any failure to fetch the relay's advertised key is treated as no offer, and
                    // resolveIssuerKey then weighs that against the stored pin.
                    offeredKey = client.fetchRelayInfo().optString("issuerPublicKey");
                } catch (Throwable th) {
                    offeredKey = null;
                }
                EncryptedStore store = this.store;
                KeyOffer offer = KeyOffer.resolveIssuerKey(offeredKey, store.loadKtIssuerPin());

                byte[] issuerPub;
                // When the offer gives nothing new to pin, the stored key is used, and with no
                // stored key the head is returned without verification.
                if (offer instanceof UnpinnedOffer) {
                    issuerPub = store.loadKtIssuerPin();
                    if (issuerPub == null) {
                        return head;
                    }
                } else if (offer instanceof FirstSightOffer) {
                    // The offered key is saved before the signature is checked, so a failing
                    // signature still leaves that key pinned.
                    issuerPub = ((FirstSightOffer) offer).offered;
                    store.saveKtIssuerPin(issuerPub);
                } else if (offer instanceof ClearedOffer) {
                    issuerPub = store.loadKtIssuerPin();
                    if (issuerPub == null) {
                        return head;
                    }
                } else if (offer instanceof KeyChanged) {
                    // A changed key ends the call before any signature check.
                    throw new IssuerKeyChangedException(client.baseUrl.host());
                } else {
                    throw new NoWhenBranchMatchedException();
                }

                // The size is written in decimal, and the signed text covers only size and root,
                // not audience.
                byte[] signedBytes = ("fnkt-v1|" + head.size + "|" + head.root).getBytes(StandardCharsets.UTF_8);
                if (!Ed25519.verify(issuerPub, signature, signedBytes)) {
                    this.forked = true;
                    throw new KeyLogMismatchException("log head signature does not verify under the pinned key");
                }
            }
        }
        return head;
    }

    public final void resetPinState(long contactId, Trust trust) {
        // Skips the write when the record is already flagged changed, with neither verified nor
        // added set.
        if (trust.changed && !trust.verified && !trust.added) return;
        // Passes changed as true and verified and added as false, in the same positions that the
        // Trust constructor call in storeHandle uses.
        Trust cleared = Trust.copyTrust(trust, null, false, null, true, false, 5);
        this.store.saveTrust(contactId, cleared);
    }

    /**
     * Searches the stored pq identity pins for a peer device whose session keys show it belongs to
     * contactIdentityKey. It returns that device's pin when the pin decodes to exactly 32 bytes,
     * and null in every other case.
     */
    public final byte[] findPqPinnedKey(byte[] contactIdentityKey) {
        EncryptedStore vault = this.store;

        ArrayList keys = vault.storage.listNames();
        ArrayList<String> matching = new ArrayList<>();
        for (Object elem : keys) {
            if (((String) elem).startsWith("pq-identity-pin/")) {
                matching.add((String) elem);
            }
        }

        ArrayList<String> pqDeviceIds = new ArrayList<>(matching.size());
        for (String record : matching) {
            pqDeviceIds.add(record.substring("pq-identity-pin/".length()));
        }

        String pinText = null;
        for (String peerDeviceId : pqDeviceIds) {
            byte[] sessionKeys;
            try {
                JSONObject json = vault.readRecord("session/".concat(peerDeviceId));
                SessionState session = json != null ? WireCodec2.parseRatchetState(json) : null;
                sessionKeys = session != null ? session.associatedData : null;
            } catch (Throwable throwable) {
                sessionKeys = null;
            }
            // Sessions that fail to load or parse, or whose associated data is shorter than 64
            // bytes, are skipped.
            if (sessionKeys == null || sessionKeys.length < 64) continue;

            // The first 64 bytes of associated data are read as two 32-byte keys, and the one that
            // differs from this client's signing key is taken as the peer's. Example: own key
            // followed by contact key picks the second half.
            byte[] firstKey = Arrays.copyOfRange(sessionKeys, 0, 32);
            byte[] secondKey = Arrays.copyOfRange(sessionKeys, 32, 64);
            byte[] candidate = Arrays.equals(firstKey, this.identity.signingKey.publicKey) ? secondKey : firstKey;
            if (!Arrays.equals(candidate, contactIdentityKey)) continue;
            pinText = vault.loadPqIdentityPin(peerDeviceId);
            // Stops at the first matching device that has a stored pin; matching devices without a
            // pin are passed over.
            if (pinText != null) break;
        }
        if (pinText == null) {
            return null;
        }

        byte[] pin;
        try {
            // Bad base64 returns null instead of throwing.
            pin = Base64.getDecoder().decode(pinText);
        } catch (Throwable throwable) {
            pin = null;
        }
        if (pin != null && pin.length == 32) {
            return pin;
        } else {
            return null;
        }
    }

    /**
     * Compares the keys the relay currently lists for a contact with the pinned set, updates the
     * record to match, and returns the resulting state. Keys are compared as standard base64
     * strings after duplicates are removed.
     */
    public final TrustState reconcileDevices(long contactId, String fnidNow, List currentKeysList) throws JSONException {
        ArrayList keys = new ArrayList(currentKeysList.size());
        for (Object key : currentKeysList) {
            keys.add(Base64.getEncoder().encodeToString((byte[]) key));
        }

        List currentKeys = CollectionsKt.distinct(keys);
        Trust pinnedForMerge = this.store.loadTrust(contactId);

        // An fnid conflict outranks any key comparison: when both the incoming and the stored fnid
        // are present and differ, the record is flagged changed and CHANGED is returned, even if
        // the pinned key list is empty.
        if ((fnidNow != null) && (pinnedForMerge != null ? pinnedForMerge.fnid : null) != null && !Objects.equals(pinnedForMerge.fnid, fnidNow)) {
            this.resetPinState(contactId, pinnedForMerge);
            return TrustState.CHANGED;
        }

        // With nothing pinned yet, the current keys are pinned as a fresh unverified record,
        // keeping the stored fnid when none is passed in; with no current keys either, nothing is
        // written.
        if (pinnedForMerge == null || pinnedForMerge.identities.isEmpty()) {
            if (currentKeys.isEmpty()) return TrustState.UNKNOWN;
            EncryptedStore store = this.store;
            String fnidForPin = fnidNow;
            if (fnidForPin == null) {
                fnidForPin = pinnedForMerge != null ? pinnedForMerge.fnid : null;
            }
            String key = "trust/" + contactId;
            JSONObject identitiesJson = new JSONObject().put("identities", new JSONArray(currentKeys)).put("verified", false);
            if (fnidForPin != null) {
                identitiesJson.put("fnid", fnidForPin);
            }
            JSONObject record = identitiesJson.put("changed", false);
            store.writeRecord(key, record);
            return TrustState.PINNED;
        }

        if (currentKeys.isEmpty()) {
            return TrustState.UNKNOWN;
        }

        Trust pinned = pinnedForMerge;
        List incomingPinned = pinned.identities;
        // The case is chosen by set containment. Example: pinned {A, B} against current {A, B, C}
        // gives DEVICE_ADDED, against {A} gives DEVICE_REMOVED, against {B, C} gives CHANGED
        // because neither set contains the other, and equal sets give SAME.
        Set left = CollectionsKt.toSet(incomingPinned);
        Set right = CollectionsKt.toSet(currentKeys);
        boolean pinnedCoversCurrent = left.containsAll(right);
        boolean currentCoversPinned = right.containsAll(left);

        DeviceChange change = !pinnedCoversCurrent && !currentCoversPinned ? DeviceChange.CHANGED
                : !pinnedCoversCurrent ? DeviceChange.DEVICE_ADDED
                : !currentCoversPinned ? DeviceChange.DEVICE_REMOVED
                : DeviceChange.SAME;

        TrustState state;
        switch (change) {
            case SAME: {
                // When either flag was set, equal sets rewrite the record with changed and added
                // passed as false; the returned state follows the verified flag.
                if (pinned.changed || pinned.added) {
                    this.store.saveTrust(contactId, Trust.copyTrust(pinned, null, false, null, false, false, 7));
                }
                state = pinned.verified ? TrustState.VERIFIED : TrustState.PINNED;
                break;
            }
            case DEVICE_ADDED: {
                EncryptedStore store = this.store;
                List kept = pinned.identities;
                // New keys are appended after the pinned ones in their current order, the record
                // is marked added, and the contact is recorded in changedContacts under that set's
                // lock.
                ArrayList added = new ArrayList();
                for (Object elem : currentKeys) {
                    if (!pinned.identities.contains((String) elem)) {
                        added.add(elem);
                    }
                }
                store.saveTrust(contactId, Trust.copyTrust(pinned, (ArrayList) CollectionsKt.plus(kept, added), false, null, false, true, 4));
                synchronized (this.changedContacts) {
                    this.changedContacts.add(contactId);
                }
                state = TrustState.DEVICE_ADDED;
                break;
            }
            case DEVICE_REMOVED: {
                EncryptedStore store = this.store;
                // Keys the relay no longer lists are dropped from the pin, and the verified state
                // is reported unchanged, so losing a device does not demote the contact.
                ArrayList remaining = new ArrayList();
                for (Object elem : pinned.identities) {
                    if (currentKeys.contains((String) elem)) {
                        remaining.add(elem);
                    }
                }
                store.saveTrust(contactId, Trust.copyTrust(pinned, remaining, false, null, false, false, 22));
                state = pinned.verified ? TrustState.VERIFIED : TrustState.PINNED;
                break;
            }
            case CHANGED: {
                // A mixed change, with keys both added and removed, is handled like an fnid
                // conflict.
                this.resetPinState(contactId, pinned);
                state = TrustState.CHANGED;
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        return state;
    }

    /**
     * Checks a sender's publishing key against the pinned keys. An fnid conflict gives CHANGED,
     * and a key that is already pinned gives the stored state. An unknown key is checked against
     * the server's device list: if the server lists it, that whole list is reconciled, otherwise
     * the contact is flagged CHANGED. When no keys are pinned, reconcileDevices pins the key
     * alone.
     */
    public final TrustState checkPublisherKey(long senderId, byte[] publisherKey, String fnid) throws JSONException {
        EncryptedStore vault = this.store;
        Trust pinnedForEnvelope = vault.loadTrust(senderId);

        if (pinnedForEnvelope != null) {
            List pinnedKeys = pinnedForEnvelope.identities;
            if (!pinnedKeys.isEmpty()) {
                TrustState changed = TrustState.CHANGED;
                if (fnid != null) {
                    String pinnedFnid = pinnedForEnvelope.fnid;
                    if (pinnedFnid != null && !pinnedFnid.equals(fnid)) {
                        this.resetPinState(senderId, pinnedForEnvelope);
                        return changed;
                    }
                }

                String pinnedKey = Base64.getEncoder().encodeToString(publisherKey);
                if (pinnedKeys.contains(pinnedKey)) {
                    // A pinned key clears a pending changed flag, and the state is then read back
                    // from the store, so it can still be DEVICE_ADDED.
                    if (pinnedForEnvelope.changed) {
                        vault.saveTrust(senderId, Trust.copyTrust(pinnedForEnvelope, null, false, null, false, false, 23));
                    }
                    return currentTrustState(senderId);
                }

                List fetched;
                try {
                    // A failure to reach the relay is treated like the key being absent from the
                    // server's list, which flags the contact changed.
                    fetched = fetchPeerIdentityKeys(senderId);
                } catch (Throwable cause) {
                    fetched = null;
                }

                List serverKeys = null;
                if (fetched != null && !fetched.isEmpty()) {
                    for (Object serverKey : fetched) {
                        if (Arrays.equals((byte[]) serverKey, publisherKey)) {
                            serverKeys = fetched;
                            break;
                        }
                    }
                }

                if (serverKeys == null) {
                    this.resetPinState(senderId, pinnedForEnvelope);
                    return changed;
                }
                // Reconciling the full server list, not just the sender key, lets other devices'
                // additions or removals be caught in the same step.
                return this.reconcileDevices(senderId, fnid, serverKeys);
            }
        }

        // With no record or an empty pinned list, the sender's key alone is passed, which pins it
        // on first contact unless the fnids conflict.
        return reconcileDevices(senderId, fnid, CollectionsKt.listOf(publisherKey));
    }

    /**
     * Does nothing when there is no record or the record already holds this fnid. A different
     * stored fnid is not replaced but flags the record changed, and a record without an fnid
     * receives this one.
     */
    public final void storeFnid(long contactId, String fnid) {
        EncryptedStore vault = this.store;
        Trust pinned = vault.loadTrust(contactId);
        if (pinned == null) return;

        String currentFnid = pinned.fnid;
        if (Objects.equals(currentFnid, fnid)) return;

        if (currentFnid != null) {
            this.resetPinState(contactId, pinned);
            return;
        }

        Trust updated = Trust.copyTrust(pinned, null, false, fnid, false, false, 27);
        vault.saveTrust(contactId, updated);
    }

    /**
     * Fills in a missing fnid by looking up the handle on the relay; a stored fnid, a lookup
     * failure or a null result leave the store untouched. Unlike storeFnid, this creates a record
     * with no identities when none exists, and the results of the currentTrustState calls are
     * discarded.
     */
    public final void storeHandle(long contactId, String handle) {
        EncryptedStore vault = this.store;
        Trust stored = vault.loadTrust(contactId);
        String savedFnid = stored != null ? stored.fnid : null;

        if (savedFnid != null) {
            this.currentTrustState(contactId);
            return;
        }

        String resolvedFnid;
        try {
            resolvedFnid = this.logClient.lookupFnid(handle);
        } catch (Exception ex) {
            this.currentTrustState(contactId);
            return;
        }

        if (resolvedFnid == null) {
            this.currentTrustState(contactId);
            return;
        }

        Trust merged = stored != null
                ? Trust.copyTrust(stored, null, false, resolvedFnid, false, false, 27)
                : new Trust(Collections.emptyList(), false, resolvedFnid, false, false);
        vault.saveTrust(contactId, merged);
        this.currentTrustState(contactId);
    }

    /**
     * Builds the safety code from this client's signing key and the contact's first pinned key,
     * returning null when there is no record or no pinned key. When this client has a chainKey,
     * whose derived public key is hashed with SHA-256, and the contact has a pq pin, each side's
     * code is fingerprintDigits of hashPqLabel over its identity key and that value. Otherwise
     * safetyNumberFor over the two identity keys is used.
     */
    public final String safetyCode(long contactId) {
        try {
            Trust trust = this.store.loadTrust(contactId);
            if (trust == null) return null;

            List keys = trust.identities;
            if (keys == null) return null;
            String firstKey = (String) CollectionsKt.firstOrNull(keys);
            if (firstKey == null) return null;

            byte[] contactKey = Base64.getDecoder().decode(firstKey);

            PreKeyStore identity = this.identity;
            byte[] ownKey = identity.signingKey.publicKey;
            byte[] chainKey = identity.chainKey;
            byte[] dhPublic = chainKey != null ? KeyPairs.fromSeed(chainKey).publicKey : null;

            byte[] ownDhHash = null;
            if (dhPublic != null) {
                ownDhHash = MessageDigest.getInstance("SHA-256").digest(dhPublic);
            }

            byte[] contactPqPin = this.findPqPinnedKey(contactKey);
            if (ownDhHash != null && contactPqPin != null && ownDhHash.length != 0 && contactPqPin.length != 0) {
                String ownCode = WireCodec2.fingerprintDigits(WireCodec2.hashPqLabel(ownKey, ownDhHash));
                String contactCode = WireCodec2.fingerprintDigits(WireCodec2.hashPqLabel(contactKey, contactPqPin));
                int minLength = Math.min(32, contactKey.length);

                // Order the two halves by comparing the identity keys.
                int comparison = 32 - contactKey.length;
                // Compares up to 32 bytes as unsigned values, and the side whose identity key
                // sorts lower puts its code first, so both parties build the same string. The
                // starting value settles ties on a shared prefix by the contact key's length; two
                // equal 32-byte keys leave 0, which puts the contact's code first. Example: own
                // key starting 0x10 against contact key starting 0x80 gives -112, so the own code
                // leads.
                for (int i = 0; i < minLength; i++) {
                    int diff = (ownKey[i] & 0xFF) - (contactKey[i] & 0xFF);
                    if (diff != 0) {
                        comparison = diff;
                        break;
                    }
                }

                return comparison < 0 ? ownCode.concat(contactCode) : contactCode.concat(ownCode);
            }
            return WireCodec2.safetyNumberFor(ownKey, contactKey);
        } catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    /**
     * True only when the contact has a first pinned key, this client has a chainKey, and
     * findPqPinnedKey finds a pin for that first key; no other pinned key is checked. The hash
     * computed here only decides whether the lookup runs, and its value is not used.
     */
    public final boolean hasPqKey(long contactId) {
        try {
            Trust trust = this.store.loadTrust(contactId);
            boolean found = false;
            if (trust != null) {
                List currentKeys = trust.identities;
                if (currentKeys != null) {
                    String firstKey = (String) CollectionsKt.firstOrNull(currentKeys);
                    if (firstKey != null) {
                        byte[] chainKey = this.identity.chainKey;
                        byte[] myKeyHash = null;
                        byte[] dhPublic = chainKey != null ? KeyPairs.fromSeed(chainKey).publicKey : null;
                        if (dhPublic != null) {
                            myKeyHash = MessageDigest.getInstance("SHA-256").digest(dhPublic);
                        }
                        if (myKeyHash != null) {
                            byte[] decodedKey = Base64.getDecoder().decode(firstKey);
                            if (this.findPqPinnedKey(decodedKey) != null) {
                                found = true;
                            }
                        }
                    }
                }
            }
            return found;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Derives the state from the stored record alone, in fixed priority: no record gives UNKNOWN,
     * the changed flag gives CHANGED even with no keys, an empty key list gives UNKNOWN, the added
     * flag gives DEVICE_ADDED, and the rest give VERIFIED or PINNED.
     */
    public final TrustState currentTrustState(long contactId) {
        Trust trust = this.store.loadTrust(contactId);

        if (trust == null) {
            return TrustState.UNKNOWN;
        }

        if (trust.changed) {
            return TrustState.CHANGED;
        }

        List pinned = trust.identities;
        if (pinned.isEmpty()) {
            return TrustState.UNKNOWN;
        }

        if (trust.added) {
            return TrustState.DEVICE_ADDED;
        }

        return trust.verified ? TrustState.VERIFIED : TrustState.PINNED;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates as it is;
        // the declared return type only lets callers write throw sneakyThrow(x), and no value is
        // ever returned.
        throw (T) thrown;
    }
}
