package app.messaging;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;

import app.model.BlobRef;
import app.model.CallSignal;
import app.model.Certificate;
import app.model.Content;
import app.model.ContactLink;
import app.model.Delivery;
import app.model.Ed25519;
import app.model.EncryptedStore;
import app.model.Envelope;
import app.model.ExtraHome;
import app.model.HeldEnvelope;
import app.model.KeyOp;
import app.model.KeyPairRecord;
import app.model.LinkCodec;
import app.model.MessageEncodersKt;
import app.model.Opened;
import app.model.PeerBundle;
import app.model.PreKeyStore;
import app.model.Sealed;
import app.model.SealedSenderKt;
import app.model.Sealer;
import app.model.Reference;
import app.model.Rsvp;
import app.model.SessionState;
import app.model.Sticker;
import app.model.StorySet;
import app.model.Unpost;
import app.model.WireCodec;
import app.model.WireCodec2;
import app.model.Trust;
import app.model.WireMessages;
import kotlin.Lazy;
import kotlin.Triple;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * The end-to-end engine of one signed-in account (ChatSession's messageSender). It publishes this
 * device's prekeys, opens double-ratchet sessions to every device of a peer from the relay's key
 * bundles, seals each ratchet envelope to the receiving device, and on fetch unseals and decrypts
 * what the relay holds for this device. Sessions are stored per peer device under "session/<id>".
 */
public final class AccountSession {
    /** One-time prekeys published per upload, of each kind (X25519 and post-quantum). */
    public static final int PREKEY_BATCH = 20;

    public final EncryptedStore store;
    public final PreKeyStore identity;
    /** The account's relay. */
    public final RelayClient client;
    /** The account's user id; it is the sender id inside every sealed envelope. */
    public final Long ownId;
    /** Key-log checks of the peers' identity keys. */
    public final TrustLogVerifier trustLog;
    /**
     * Answers whether sending must stay sealed (the "privacy.requireSealed" preference). Unset, a
     * send without a delivery key for the peer goes out with the plain device id.
     */
    public Function0 listener;
    /** When prekeys were last uploaded, in milliseconds; ChatSession.syncAll uploads once an hour. */
    public long cacheTime;
    /** When the linked devices were last checked, in milliseconds. */
    public long noticeMissingLinks;
    /**
     * Group renames received (sender, group id, name): a group "delivery_key" without the group's
     * key. ChatSession.applyIncoming drains it and keeps those from members.
     */
    public final ArrayList<Triple<Long, String, String>> groupSettingsQueue = new ArrayList<>();
    /**
     * Group invitations received (sender, group id, invitation): a group "delivery_key" with the
     * member's tag ("gtag") and the group key ("gkey"). ChatSession.applyIncoming drains it.
     */
    public final ArrayList<Triple<Long, String, GroupInvitation>> invitationQueue = new ArrayList<>();

    /** The relay's feature flags, read once per session. */
    private RelayFeatures features;
    /** The link store (contact, block and read-marker registers shared with the own devices). */
    private final Lazy linkStore;

    public AccountSession(long ownId, PreKeyStore identity, EncryptedStore store, RelayClient client) {
        this.ownId = ownId;
        this.identity = identity;
        this.store = store;
        this.client = client;
        this.trustLog = new TrustLogVerifier(identity, store, client);
        // DataSupplier kind 1's body; DataSupplier itself also builds the poll store and the handle
        // certificate, which this class does not need yet.
        this.linkStore = LazyKt.lazy((Function0) () -> new VaultSync(store, identity.deviceId));
        // Requests are signed with this device's key from the start.
        client.setIdentity(identity);
    }

    public final VaultSync getLinkStore() {
        return (VaultSync) this.linkStore.getValue();
    }

    /**
     * The flags under "features" in the relay's well-known descriptor. A relay that does not
     * answer, or names none, has every flag off; the answer is kept for the rest of the session.
     */
    public static RelayFeatures getFeatures(AccountSession session) {
        RelayFeatures known = session.features;
        if (known != null) {
            return known;
        }
        RelayFeatures read;
        try {
            JSONObject f = session.client.fetchRelayInfo().optJSONObject("features");
            read = f == null ? RelayFeatures.NONE : new RelayFeatures(f.optBoolean("padAttachments"), f.optBoolean("perDeviceDigests"),
                    f.optBoolean("intro"), f.optBoolean("anonReads"), f.optBoolean("contactLinks"), f.optBoolean("unlisted"),
                    f.optBoolean("webSearch"));
        } catch (Throwable th) {
            // Not kept, so the next call asks again.
            return RelayFeatures.NONE;
        }
        session.features = read;
        return read;
    }

    /**
     * The handle certificate cert (the relay's GET e2e/handle-cert answer), parsed, when it is for
     * userId, has not expired (exp in seconds) and carries the issuer's signature over
     * "fnhc-v1|user_id|handle|fnid|audience|exp"; otherwise null. The issuer key is the one pinned
     * for the key log; with none pinned yet, the relay's offered key is pinned on first sight, as
     * TrustLogVerifier.fetchLogHead does, and with no key at all nothing verifies.
     */
    public final Certificate verifyToken(long userId, JSONObject cert) {
        long exp = cert.optLong("exp", 0L);
        if (!cert.has("user_id") || cert.optLong("user_id") != userId || exp <= System.currentTimeMillis() / 1000) {
            return null;
        }
        byte[] signature;
        try {
            signature = Base64.getDecoder().decode(cert.optString("sig"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        byte[] issuerPub = this.store.loadKtIssuerPin();
        if (issuerPub == null) {
            String offeredKey;
            try {
                offeredKey = this.client.fetchRelayInfo().optString("issuerPublicKey");
            } catch (Throwable th) {
                offeredKey = null;
            }
            KeyOffer offer = KeyOffer.resolveIssuerKey(offeredKey, null);
            if (!(offer instanceof FirstSightOffer)) {
                return null;
            }
            issuerPub = ((FirstSightOffer) offer).offered;
            this.store.saveKtIssuerPin(issuerPub);
        }
        String handle = cert.optString("handle");
        String audience = cert.optString("audience");
        byte[] signed = ("fnhc-v1|" + userId + "|" + handle + "|" + cert.optString("fnid") + "|" + audience + "|" + exp)
                .getBytes(StandardCharsets.UTF_8);
        if (!Ed25519.verify(issuerPub, signature, signed)) {
            return null;
        }
        return new Certificate(audience, userId, handle, exp, cert.optString("sig"));
    }

    /** Registers this device with the relay: identity keys, signed prekey and a first prekey batch. */
    public final void initKeys() throws Exception {
        this.client.setIdentity(this.identity);
        uploadPrekeys();
    }

    /**
     * Publishes a fresh batch of one-time prekeys with the device record. The identity is saved
     * after the upload, so the private halves of the new keys survive a restart.
     */
    public final void uploadPrekeys() throws Exception {
        PreKeyStore id = this.identity;
        ArrayList ecPreKeys = id.generateEcPreKeys(PREKEY_BATCH);
        ArrayList pqPreKeys = id.generatePqPreKeys(PREKEY_BATCH);
        this.client.registerDevice(id, ecPreKeys, pqPreKeys);
        this.store.saveIdentity(id);
    }

    /**
     * Encrypts payload for every device of peerId, other than this one, and hands the copies to the
     * relay in one request. A device whose bundle fails its signature check, or whose encryption
     * fails, is reported in failed under its device id and keeps its old session. delivered lists
     * the device ids the relay took.
     */
    public final Sent sendMessage(long peerId, String payload) throws Exception {
        ArrayList bundles = this.client.fetchKeys(peerId).bundles;
        Delivery delivery = this.store.loadDeliveryKey();
        byte[] peerKey = delivery != null ? (byte[]) delivery.peers.get(peerId) : null;
        String deliveryKey = peerKey != null ? Base64.getEncoder().encodeToString(peerKey) : null;
        boolean sealed = deliveryKey != null;
        Function0 requireSealed = this.listener;
        LinkedHashMap failed = new LinkedHashMap();
        if (!sealed && requireSealed != null && Boolean.TRUE.equals(requireSealed.invoke())) {
            // Without the peer's delivery key the relay would learn the sending device.
            failed.put(String.valueOf(peerId), "no delivery key from this contact yet, and sending must stay sealed");
            return new Sent(new ArrayList(), failed, false, 0);
        }
        ArrayList envelopes = new ArrayList();
        LinkedHashMap sessions = new LinkedHashMap();
        for (PeerBundle bundle : (List<PeerBundle>) bundles) {
            if (peerId == this.ownId && bundle.deviceId.equals(this.identity.deviceId)) {
                continue;
            }
            try {
                SessionState session = loadSession(bundle.deviceId);
                if (session == null) {
                    // A device met for the first time is first checked against the relay's key log
                    // (TrustLogVerifier.verifyAndPublish; with require-key-log on, a relay that
                    // serves no log has it refused).
                    this.trustLog.verifyAndPublish(bundle, peerId, null);
                    session = startSession(bundle);
                    this.store.ensureDeviceOwner(peerId, bundle.deviceId);
                }
                Envelope envelope = session.encrypt(payload);
                // Bit 32: no sender address inside the seal; the user id and device id identify us.
                String sealedPayload = SealedSenderKt.seal(envelope, this.ownId, this.identity.deviceId, bundle.deviceId,
                        bundle.identityDH, null, 32);
                envelopes.add(new DeviceEnvelope(bundle.deviceId, sealedPayload));
                sessions.put(bundle.deviceId, session);
            } catch (Exception e) {
                failed.put(bundle.deviceId, e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
            }
        }
        ArrayList delivered = new ArrayList();
        if (envelopes.isEmpty()) {
            if (bundles.isEmpty()) {
                failed.put(String.valueOf(peerId), "no devices");
            }
            return new Sent(delivered, failed, sealed, 0);
        }
        RelayClient.sendMessagesDefault(this.client, peerId, envelopes, this.identity.deviceId, deliveryKey, null, 0x80);
        // The ratchets moved forward only for copies the relay accepted.
        for (Map.Entry entry : (Iterable<Map.Entry>) sessions.entrySet()) {
            this.store.saveSession((SessionState) entry.getValue(), (String) entry.getKey());
            delivered.add(entry.getKey());
        }
        return new Sent(delivered, failed, sealed, 0);
    }

    /**
     * Reads up to limit messages held for this device on relay (the account's own relay when
     * relayName is null) sent after the since cursor (a relay time in milliseconds), or after the
     * stored watermark when since is 0, and adds each one that opens to out. A message that does
     * not open is reported and skipped. Every read message is acknowledged, so the relay drops it,
     * and the watermark moves past the newest.
     */
    public final void fetchMessages(RelayClient relay, String relayName, int limit, List out, long since) throws Exception {
        String watermarkName = relayName != null ? relayName : "main";
        long cursor = since;
        if (cursor <= 0) {
            JSONObject mark = this.store.readRecord("watermark-".concat(watermarkName));
            cursor = mark != null ? mark.optLong("id", 0L) : 0L;
        }
        JSONArray messages = relay.fetchMessages(cursor, limit);
        if (messages.length() == 0) {
            return;
        }
        long last = cursor;
        JSONArray read = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            // The relay's time of the message is "ts", or "created_at" from relays that name it so.
            long at = m.has("ts") ? m.optLong("ts") : m.optLong("created_at");
            Incoming incoming = new Incoming(m.optLong("id"), m.optLong("from_user", m.optLong("from")), m.optString("from_device"),
                    m.optString("payload"), at, m.optString("envelope_id"));
            last = Math.max(last, at);
            read.put(m.opt("id"));
            try {
                out.add(open(incoming, relayName));
            } catch (Exception e) {
                System.err.println("fnmsg-recv: message " + m.opt("id") + " did not open: " + e.getMessage());
            }
        }
        relay.postJson("/e2e/messages/ack", new JSONObject().put("ids", read));
        if (last > cursor) {
            this.store.saveWatermark(last, watermarkName);
        }
    }

    /**
     * Opens the envelopes held for peerId (kept back while that peer's keys were in doubt) and
     * takes them out of the store. One that does not open is reported and dropped.
     */
    public final List<Received> replayHeldEnvelopes(long peerId) throws Exception {
        LinkedHashMap held = new LinkedHashMap(this.store.loadHeldEnvelopes());
        List queue = (List) held.remove(peerId);
        ArrayList<Received> opened = new ArrayList<>();
        if (queue == null) {
            return opened;
        }
        for (Object item : queue) {
            HeldEnvelope envelope = (HeldEnvelope) item;
            try {
                opened.add(open(new Incoming(envelope.id, envelope.fromUser, envelope.fromDevice, envelope.payload,
                        envelope.createdAt, envelope.envelopeId), null));
            } catch (Exception e) {
                System.err.println("fnmsg-recv: held message " + envelope.id + " did not open: " + e.getMessage());
            }
        }
        this.store.saveHeldEnvelopes(held);
        return opened;
    }

    /** Before a fetch: the requests of this account's relay are signed with this device's key. */
    public final void prepareFetch() {
        this.client.setIdentity(this.identity);
    }

    /** How long a signed prekey serves before rotateSignedPrekey replaces it, in seconds (7 days). */
    public static final long SIGNED_PREKEY_LIFETIME = 7L * 24 * 3600;

    /**
     * Replaces the signed prekey once it is older than SIGNED_PREKEY_LIFETIME (its time is in
     * seconds). The old one is kept among the retired keys, so prekey messages made from it still
     * open (WireCodec2.deriveResponderSession); the relay gets the new one with the device record.
     */
    public final void rotateSignedPrekey() throws Exception {
        PreKeyStore id = this.identity;
        long now = System.currentTimeMillis() / 1000;
        if (now - id.signedPreKeyTimestamp < SIGNED_PREKEY_LIFETIME) {
            return;
        }
        id.skippedPreKeys.put(id.signedPreKeyId, new KeyPairRecord(id.signedPreKey, now));
        id.signedPreKey = WireCodec2.generateX25519KeyPair();
        id.signedPreKeyId = id.signedPreKeyId + 1;
        id.signedPreKeyTimestamp = now;
        this.client.registerDevice(id, new ArrayList(), new ArrayList());
        this.store.saveIdentity(id);
    }

    /**
     * Drops expired messages and stories from the store: loadLiveMessages writes each thread back
     * without its expired messages, and saving the stories keeps only those live at now (ms).
     */
    public final void cleanUpExpired(long now) {
        for (Object thread : this.store.listHistoryThreads()) {
            EncryptedStore.loadLiveMessages(this.store, (String) thread);
        }
        this.store.saveStories(new ArrayList(this.store.loadStories()), now / 1000.0);
    }

    /** Drops the linked devices (device id to key) that the relay no longer lists for this account. */
    public final void checkLinkHealth(long now) throws Exception {
        Map linked = this.store.loadLinkedDevices();
        if (linked.isEmpty()) {
            return;
        }
        LinkedHashSet listed = new LinkedHashSet();
        for (PeerBundle bundle : (List<PeerBundle>) this.client.fetchKeys(this.ownId).bundles) {
            listed.add(bundle.deviceId);
        }
        LinkedHashMap kept = new LinkedHashMap();
        for (Map.Entry entry : (Iterable<Map.Entry>) linked.entrySet()) {
            if (listed.contains(entry.getKey())) {
                kept.put(entry.getKey(), entry.getValue());
            }
        }
        if (kept.size() != linked.size()) {
            this.store.saveLinkedDevices(kept);
        }
    }

    /**
     * Unseals one relay message and decrypts it with the sending device's session. A prekey
     * message starts the session when none opens it; it is accepted only when the relay lists
     * the claimed device for the claimed user with the same identity key.
     */
    private Received open(Incoming incoming, String relayName) throws Exception {
        PreKeyStore id = this.identity;
        Opened opened = SealedSenderKt.unseal(SealedSenderKt.parseSeal(incoming.payload), id.identityKeyPair.getPrivate(), id.deviceId);
        Envelope envelope = opened.envelope;
        String fromDevice = opened.claimedFromDevice;
        SessionState session = loadSession(fromDevice);
        String plaintext = null;
        if (session != null) {
            try {
                plaintext = session.decrypt(envelope);
            } catch (Exception e) {
                // A peer that lost its session starts again with a prekey message.
                if (envelope.handshake == null) {
                    throw e;
                }
                // The failed attempt may have changed this copy; the handshake below replaces it.
                session = null;
            }
        }
        if (plaintext == null) {
            checkHandshake(opened);
            session = WireCodec2.deriveResponderSession(id, envelope);
            plaintext = session.decrypt(envelope);
            // The one-time prekeys the handshake used are gone from the identity now.
            this.store.saveIdentity(id);
        }
        checkDeviceOwner(opened);
        this.store.saveSession(session, fromDevice);
        learnDeliveryKey(opened.claimedFromUser, plaintext);
        return new Received(incoming.id, opened.claimedFromUser, fromDevice, decodeContent(plaintext), true, true,
                incoming.createdAt, opened.claimedFromAddress, false, null, null, 0x600);
    }

    /**
     * The claimed device must be one the relay lists for the claimed user (for a sender on another
     * relay, one that relay lists for the claimed address), with the handshake's identity keys.
     */
    private void checkHandshake(Opened opened) throws Exception {
        JSONObject handshake = opened.envelope.handshake;
        if (handshake == null) {
            throw new IllegalStateException("no session with device " + opened.claimedFromDevice);
        }
        byte[] identityDh = Base64.getDecoder().decode(handshake.getString("ik_dh"));
        byte[] identitySig = Base64.getDecoder().decode(handshake.getString("ik_sig"));
        String address = opened.claimedFromAddress;
        List<PeerBundle> listed = address == null ? this.client.fetchKeys(opened.claimedFromUser).bundles : remoteDevices(address);
        for (PeerBundle bundle : listed) {
            if (bundle.deviceId.equals(opened.claimedFromDevice)) {
                if (WireCodec2.constantTimeEquals(bundle.identityDH, identityDh)
                        && WireCodec2.constantTimeEquals(bundle.identitySigning, identitySig)) {
                    return;
                }
                throw new DeviceKeyMismatchException(opened.claimedFromDevice, true);
            }
        }
        throw new IllegalStateException("user " + opened.claimedFromUser + " has no device " + opened.claimedFromDevice);
    }

    /**
     * The claimed user (and, for a sender on another relay, the claimed address) must be the one
     * the device is stored for; a device without one is stored for the claim it first opens with.
     */
    private void checkDeviceOwner(Opened opened) throws Exception {
        String device = opened.claimedFromDevice;
        String address = opened.claimedFromAddress;
        if (this.store.ensureDeviceOwner(opened.claimedFromUser, device) != opened.claimedFromUser
                || (address != null && !address.equals(this.store.ensureRemoteAddr(address, device)))) {
            throw new IllegalStateException("device " + device + " is not user " + opened.claimedFromUser);
        }
    }

    /** The devices that the relay of "fnid@host" lists for it (GET /e2e/remote/{host}/devices/{fnid}), read as ChatSession.sendToAddress reads them. */
    private List<PeerBundle> remoteDevices(String address) throws Exception {
        int at = address.indexOf('@');
        JSONArray devices = RelayClient.getJson(this.client, "/e2e/remote/" + address.substring(at + 1) + "/devices/" + address.substring(0, at)).optJSONArray("devices");
        ArrayList<PeerBundle> bundles = new ArrayList<>();
        for (int i = 0; devices != null && i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            bundles.add(new PeerBundle(device.optString("device_id"), Base64.getDecoder().decode(device.optString("ik_dh")),
                    Base64.getDecoder().decode(device.optString("ik_sig")), new byte[0], new byte[0], device.optInt("proto", 1)));
        }
        return bundles;
    }

    /** A "delivery_key" message from a peer gives the key that lets us send to that peer sealed. */
    private void learnDeliveryKey(long fromUser, String plaintext) throws Exception {
        JSONObject json;
        try {
            json = new JSONObject(plaintext);
        } catch (Exception e) {
            return;
        }
        if (!"delivery_key".equals(json.optString("kind"))) {
            return;
        }
        // Group delivery keys ("gid") belong to the group, not to the sender; ChatSession takes them.
        if (json.has("gid")) {
            queueGroupKey(fromUser, json);
            return;
        }
        byte[] key = Base64.getDecoder().decode(json.getString("key"));
        Delivery delivery = ownDelivery();
        LinkedHashMap peers = new LinkedHashMap(delivery.peers);
        peers.put(fromUser, key);
        this.store.saveDeliveryKey(new Delivery(delivery.key, delivery.published, peers, delivery.toldPeers, delivery.presenceIssued,
                delivery.presenceHeld));
    }

    /**
     * Queues a group "delivery_key" (SealedSenderKt.buildDeliveryKey, ChatSession.sendGroupDeliveryKey):
     * with the member's tag and the group key it is an invitation, else, with a name, a rename.
     */
    private void queueGroupKey(long fromUser, JSONObject json) {
        String groupId = json.optString("gid");
        String name = json.optString("gname");
        String tag = json.optString("gtag");
        String groupKey = json.optString("gkey");
        if (tag.length() > 0 && groupKey.length() > 0) {
            GroupInvitation invitation = new GroupInvitation(tag, name, Base64.getDecoder().decode(groupKey));
            synchronized (this.invitationQueue) {
                this.invitationQueue.add(new Triple<>(fromUser, groupId, invitation));
            }
        } else if (name.length() > 0) {
            synchronized (this.groupSettingsQueue) {
                this.groupSettingsQueue.add(new Triple<>(fromUser, groupId, name));
            }
        }
    }

    /** The own delivery key record, made with a fresh random key the first time. */
    private Delivery ownDelivery() throws Exception {
        Delivery delivery = this.store.loadDeliveryKey();
        if (delivery == null) {
            byte[] key = new byte[32];
            EncryptedStore.random.nextBytes(key);
            delivery = new Delivery(key, false, MapsKt.emptyMap(), new LinkedHashSet(), MapsKt.emptyMap(), MapsKt.emptyMap());
            this.store.saveDeliveryKey(delivery);
        }
        return delivery;
    }

    /** Registers the digest of the own delivery key with the relay until the relay has taken it once. */
    public final void republishDeliveryKey() throws Exception {
        Delivery delivery = ownDelivery();
        if (delivery.published) {
            return;
        }
        this.client.uploadDeliveryKey(SealedSenderKt.sha256(delivery.key));
        this.store.saveDeliveryKey(new Delivery(delivery.key, true, delivery.peers, delivery.toldPeers, delivery.presenceIssued,
                delivery.presenceHeld));
    }

    /** Sends the own delivery key to each of peers; a peer that received it joins the told peers. */
    public final void pushKeysTo(List peers) throws Exception {
        Delivery delivery = ownDelivery();
        String message = SealedSenderKt.buildDeliveryKey(delivery.key, null, null, null, null, null, 62);
        LinkedHashSet told = new LinkedHashSet(delivery.toldPeers);
        for (Object peer : peers) {
            long peerId = ((Number) peer).longValue();
            if (sendMessage(peerId, message).hasDelivered()) {
                told.add(peerId);
            }
        }
        Delivery latest = ownDelivery();
        this.store.saveDeliveryKey(new Delivery(latest.key, latest.published, latest.peers, told, latest.presenceIssued,
                latest.presenceHeld));
    }

    /**
     * Sends a call control (ChatSession.sendCallSignal) as a message of the signal's action kind
     * ("call-offer", "call-answer", ...). The fields go under the signal's own field names, null
     * ones left out; decodeContent reads them back into Content.call.
     */
    public final Sent sendSignal(long peer, CallSignal signal) throws Exception {
        JSONObject extra = new JSONObject()
                .put("callId", signal.callId)
                .put("sdp", signal.sdp)
                .put("video", signal.video)
                .put("reason", signal.reason)
                .put("emoji", signal.emoji)
                .put("peer", signal.peer)
                .put("renegotiates", signal.renegotiates);
        return sendMessage(peer, MessageEncodersKt.encodeMessage(signal.action, "", null, null, null, null, false, extra));
    }

    /**
     * Replaces the own delivery key with a fresh one that no peer has been told yet, keeping the
     * peers' keys and the presence tokens, and registers its digest with the relay
     * (ChatSession.purgeMember, which then pushes it to the remaining peers).
     */
    public final void rotateDeliveryKey() throws Exception {
        Delivery delivery = ownDelivery();
        byte[] key = new byte[32];
        EncryptedStore.random.nextBytes(key);
        this.store.saveDeliveryKey(new Delivery(key, false, delivery.peers, new LinkedHashSet(), delivery.presenceIssued,
                delivery.presenceHeld));
        republishDeliveryKey();
    }

    /**
     * Revokes at the relay the delivery tokens issued to memberId, named by the Base64 of their
     * SHA-256, and forgets them locally ("issued-tokens-<id>").
     */
    public final void hashIssuedTokens(long memberId) throws Exception {
        List tokens = this.store.loadTokenList(memberId, "issued-tokens-");
        if (tokens.isEmpty()) {
            return;
        }
        ArrayList hashes = new ArrayList(tokens.size());
        for (Object token : tokens) {
            hashes.add(Base64.getEncoder().encodeToString(SealedSenderKt.sha256(((String) token).getBytes(StandardCharsets.UTF_8))));
        }
        this.client.updateDeliveryTokens(new ArrayList(), hashes);
        this.store.saveIssuedTokens(memberId, "issued-tokens-", new ArrayList());
    }

    /**
     * Drops memberId from the accounts set of the link store ("acc/<id>", the entry addAccount
     * adds), so listContacts2 counts the user as a stranger again and the own devices drop the
     * entry once the op is synced (ChatSession.purgeMember, removing a contact). With no live
     * entry nothing is written, as VaultSync.pushChanges writes no removal without a live register.
     */
    public final void clearEntry(long memberId) throws Exception {
        VaultSync links = getLinkStore();
        synchronized (links) {
            if (links.childIds("acc").contains(memberId)) {
                links.appendOp("acc/" + memberId, "rm", null);
            }
        }
    }

    /**
     * A step of ChatSession.purgeMember and of removing a contact whose work could not be worked
     * out from its callers or neighbours: no record in the tree ties a contact link, or any other
     * link, to a user id (the relay's contact links are the account's own, and the delivery
     * tokens issued to the user are revoked by hashIssuedTokens). It changes nothing, and the
     * other steps do not depend on it.
     */
    public final void removeLink(long memberId) {
    }

    /**
     * The last step of deleting a chat request (ThreadIdGenerator), after the thread's history and
     * pinned entries are gone from the store: no record of this account session is kept per
     * thread or per peer, so what this step handed over is not known from the tree. It changes
     * nothing.
     */
    public final void clearThread(long peerId) {
    }

    /**
     * Brings the account's other devices up to date: the changes of the sync map
     * (SyncPayloadBuilder, e.g. a rotated delivery key or revoked tokens) are queued
     * (VaultSync.pushChanges), then every queued op goes to the own account as a "sync" message
     * (WireMessages.encodeSync; sendMessage leaves this device out). An op some device did not
     * take, and on a throw the op being sent and those after it, go back in front of the queue
     * (VaultSync.ackPending) for the next call.
     */
    public final void syncPending() throws Exception {
        VaultSync links = getLinkStore();
        ArrayList<KeyOp> ops;
        synchronized (links) {
            links.pushChanges(new SyncPayloadBuilder(this.store, this.identity.deviceId).toSyncMap(), SyncPayloadBuilder.SYNC_KEYS);
            StoredState state = links.loadState();
            if (state.pending.isEmpty()) {
                return;
            }
            ops = new ArrayList<>((List<KeyOp>) state.pending);
            state.pending.clear();
            links.saveState(state);
        }
        ArrayList<KeyOp> unsent = new ArrayList<>();
        int next = 0;
        try {
            for (; next < ops.size(); next++) {
                if (!sendMessage(this.ownId, WireMessages.encodeSync(ops.get(next))).failed.isEmpty()) {
                    unsent.add(ops.get(next));
                }
            }
        } finally {
            unsent.addAll(ops.subList(next, ops.size()));
            links.ackPending(unsent);
        }
    }

    /**
     * This account's address for other relays, "fnid@host:port" of its own relay as ContactCard.address
     * writes one, or null while the relay gives no fnid (ChatSession.sendToAddress).
     */
    public final String getOwnAddress() {
        String fnid;
        try {
            fnid = this.client.fetchDevices(this.ownId).fnid;
        } catch (Exception e) {
            return null;
        }
        if (fnid == null || fnid.isEmpty()) {
            return null;
        }
        return fnid + "@" + this.client.baseUrl.host() + ":" + this.client.baseUrl.port();
    }

    /**
     * Trust on first use for a remote address (ChatSession.sendToAddress): the first send pins the
     * identity signing keys of the address's devices under "remote-identities/<address>"; later
     * sends are allowed only while the devices show exactly the pinned keys.
     */
    public final boolean verifyIdentityKeys(String address, List signingKeys) throws Exception {
        LinkedHashSet current = new LinkedHashSet();
        for (Object key : signingKeys) {
            current.add(Base64.getEncoder().encodeToString((byte[]) key));
        }
        String name = "remote-identities/".concat(address);
        JSONObject pinned = this.store.readRecord(name);
        if (pinned == null) {
            this.store.writeRecord(name, new JSONObject().put("keys", new JSONArray(current)));
            return true;
        }
        JSONArray keys = pinned.optJSONArray("keys");
        LinkedHashSet known = new LinkedHashSet();
        if (keys != null) {
            for (int i = 0; i < keys.length(); i++) {
                known.add(keys.optString(i));
            }
        }
        return known.equals(current);
    }

    /**
     * Called by ChatSession.sendToAddress before the copies to a remote address are sealed. What
     * the original recorded here could not be worked out from its callers or neighbours, so it
     * records nothing; the send itself does not depend on it.
     */
    public final void noteOutgoing(String payload, List bundles, String ownAddress) {
    }

    /**
     * Seals a story picture or clip, uploads the blob and sends it as a "story" message (its
     * attachment under "att", the set under "set", the group as "gid") to every recipient. The
     * blob expires expiresIn seconds from now; reached and missed count the recipients.
     */
    public final StoryPosted uploadStory(byte[] data, String mime, int width, int height, String caption, List recipients,
            double expiresIn, Double duration, String gid, StorySet set) throws Exception {
        Sealed sealed = Sealer.seal(28, getFeatures(this).padAttachments, data);
        String blobId = this.client.uploadAttachment(sealed.blob);
        double expires = System.currentTimeMillis() / 1000.0 + expiresIn;
        BlobRef ref = new BlobRef("story", blobId, sealed.key, sealed.digest, sealed.blob.length, mime, width, height, duration,
                expires, "", 0, new ArrayList(), sealed.clen);
        JSONObject extra = new JSONObject().put("att", ref.toJson());
        if (set != null) {
            extra.put("set", set.toJson());
        }
        String payload = MessageEncodersKt.encodeMessage("story", caption != null ? caption : "", gid, null, null, null, false, extra);
        int reached = 0;
        int missed = 0;
        for (Object recipient : recipients) {
            if (sendMessage(((Number) recipient).longValue(), payload).hasDelivered()) {
                reached++;
            } else {
                missed++;
            }
        }
        return new StoryPosted(ref, reached, missed, set != null ? set.storySetId : null);
    }

    /**
     * Seals an attachment, uploads the blob and describes it for a message (PhotoSendJob,
     * SendAudioJob, UploadFileCoroutine; ChatSession.sendMessage then sends it). The callers left
     * out what they do not know: kind "image", no file name (""), classification 0, no
     * compartments and no duration.
     */
    public final BlobRef uploadAttachment(byte[] data, String mime, int width, int height, String kind, String filename,
            int classification, List compartments, Double duration) {
        Sealed sealed = Sealer.seal(28, getFeatures(this).padAttachments, data);
        String blobId = this.client.uploadAttachment(sealed.blob);
        return new BlobRef(kind, blobId, sealed.key, sealed.digest, sealed.blob.length, mime, width, height, duration, null,
                filename, classification, compartments, sealed.clen);
    }

    /**
     * Reads the contact's devices from the relay again and checks their identity keys against the
     * pinned ones (TrustLogVerifier.reconcileDevices), so the trust state, safety code and PQ-key
     * flag read after it are current (FetchResultSuspendLambda).
     */
    public final TrustState refreshContact(long contactId) throws Exception {
        Keys keys = this.client.fetchKeys(contactId);
        ArrayList identityKeys = new ArrayList();
        for (PeerBundle bundle : (List<PeerBundle>) keys.bundles) {
            identityKeys.add(bundle.identitySigning);
        }
        return this.trustLog.reconcileDevices(contactId, keys.fnid, identityKeys);
    }

    /**
     * Accepts a contact's changed identity keys (the call key review's accept,
     * MessengerViewModel.acceptCallKeys): the old pin is dropped, keeping the fnid, and the keys
     * the relay lists now are pinned as on first sight, unverified.
     */
    public final TrustState acceptKeys(long contactId) throws Exception {
        Trust pinned = this.store.loadTrust(contactId);
        if (pinned != null) {
            this.store.saveTrust(contactId, Trust.copyTrust(pinned, new ArrayList(), false, null, false, false, 4));
        }
        return refreshContact(contactId);
    }

    /**
     * Resolves a contact link (an invite link LinkCodec.parseInviteLink reads) through the relay's
     * intro route (ResolveRecipientSuspend): the relay names the user, their devices and a handle
     * certificate. The devices' identity keys are pinned on first sight as any contact's are; the
     * handle counts as certified only when the certificate verifies (verifyToken), else the link's
     * own handle, if any, is given. The intro token the relay hands out is not kept: sending here
     * goes with the device id or a delivery key.
     */
    public final IntroducedUser introduce(String linkText) throws Exception {
        return fetchLink(LinkCodec.parseInviteLink(linkText));
    }

    /** The user a contact link already read names, resolved as introduce does (FetchLinkCoroutine). */
    public final IntroducedUser fetchLink(ContactLink link) throws Exception {
        if (link == null || link.link == null) {
            throw new IllegalArgumentException("that is not a contact link");
        }
        Introduction intro = this.client.getAnonClient()
                .requestIntro(new JSONObject().put("link", LinkCodec.encodeBase64Url(link.link)));
        if (intro.userId != link.userId) {
            throw new RelayProtocolException("the relay introduced user " + intro.userId + " for a link of user " + link.userId, null);
        }
        ArrayList identityKeys = new ArrayList();
        for (PeerBundle bundle : (List<PeerBundle>) intro.keys.bundles) {
            identityKeys.add(bundle.identitySigning);
        }
        this.trustLog.reconcileDevices(intro.userId, intro.fnid, identityKeys);
        Certificate cert = intro.handleCert != null ? verifyToken(intro.userId, intro.handleCert) : null;
        return new IntroducedUser(intro.userId, cert != null ? cert.handle : link.handle, cert != null);
    }

    /** The stored session with deviceId, or null when there is none (ChatSession.sendToAddress). */
    public final SessionState sessionFor(String deviceId) throws Exception {
        return loadSession(deviceId);
    }

    /** The stored session with the bundle's device, or a new one started from the bundle. */
    public final SessionState openSession(PeerBundle bundle) throws Exception {
        SessionState session = loadSession(bundle.deviceId);
        return session != null ? session : startSession(bundle);
    }

    /** The stored session with deviceId, or null when there is none. */
    private SessionState loadSession(String deviceId) throws Exception {
        JSONObject json = this.store.readRecord("session/".concat(deviceId));
        return json != null ? WireCodec2.parseRatchetState(json) : null;
    }

    /**
     * A new initiator session with the bundle's device (WireCodec2.deriveInitiatorSession), once the
     * signed prekey is shown to carry the device's own signature.
     */
    private SessionState startSession(PeerBundle bundle) throws Exception {
        // The signed prekey must carry the device's own signature.
        if (!Ed25519.verify(bundle.identitySigning, bundle.signedPreKeySignature, bundle.signedPreKey)) {
            throw new RelayProtocolException("device " + bundle.deviceId + " has a signed prekey its identity did not sign", null);
        }
        return WireCodec2.deriveInitiatorSession(this.identity, bundle);
    }

    /**
     * The decrypted text as message content. A JSON object is read by the keys the encoders write
     * (app/model/MessageEncoders.kt and ChatSession's hand-built messages): kind, text, gid, mid,
     * "re" (the message answered, reacted to or edited), "att" (its kind is the message's), "stk",
     * "lnk", "card", "ev", "game", "pins", "private" and "reStory" of a reaction, "st" with
     * "caption" of a story edit, "sid"/"set" of a story take-down, "expires" of a text story and
     * "set" {id, i, n} of a story in a set, "rsvp" {id, r, n} of an event answer, "poll" {id, q, opts, members} of a poll, the call control of a call kind
     * (sendSignal's fields); the whole object stays as raw (secs, fwd, ctl, gname).
     */
    private static Content decodeContent(String plaintext) {
        JSONObject json = null;
        try {
            json = new JSONObject(plaintext);
        } catch (Exception e) {
            // Not JSON: plain text.
        }
        if (json == null) {
            return new Content(plaintext, null, null, null, null, null, null, null, false, null, null, null, null, null, null,
                    false, false, null, false, null, null, null, null, null, null, null, null, null, null, null, 0x1002002);
        }
        String kind = json.optString("kind", "text");
        String gid = json.optString("gid");
        String mid = json.optString("mid");
        JSONObject re = json.optJSONObject("re");
        Reference about = re != null ? new Reference(re.optLong("author"), re.optString("mid"), re.optString("preview")) : null;
        boolean toStory = json.optBoolean("reStory", false);
        boolean onStory = json.optInt("st", 0) == 1;
        JSONObject att = json.optJSONObject("att");
        BlobRef attachment = att != null ? WireCodec.parseAttachment(kind, att, 0.0, null, null, null) : null;
        JSONObject stk = json.optJSONObject("stk");
        Sticker sticker = stk != null ? new Sticker(stk.optString("pack"), stk.optString("id")) : null;
        JSONObject lnk = json.optJSONObject("lnk");
        JSONObject card = json.optJSONObject("card");
        JSONObject ev = json.optJSONObject("ev");
        JSONObject game = json.optJSONObject("game");
        JSONObject set = json.optJSONObject("set");
        // An event answer, as ChatSession.answerRsvp sends it: "rsvp" {id, r, n}.
        JSONObject answer = "rsvp".equals(kind) ? json.optJSONObject("rsvp") : null;
        Rsvp rsvp = answer != null && answer.optString("id").length() > 0 && answer.optString("r").length() > 0
                ? new Rsvp(answer.optLong("n"), answer.optString("id"), answer.optString("r")) : null;
        // A poll asked in a group, as ChatSession.sendPoll sends it: "poll" {id, q, opts, members}.
        JSONObject poll = "poll".equals(kind) ? json.optJSONObject("poll") : null;
        ArrayList pollOptions = new ArrayList();
        JSONArray opts = poll != null ? poll.optJSONArray("opts") : null;
        for (int i = 0; opts != null && i < opts.length(); i++) {
            pollOptions.add(opts.optString(i));
        }
        boolean react = "react".equals(kind);
        boolean edit = "edit".equals(kind) && about != null;
        String pins = json.optString("pins");
        Unpost unpost = null;
        if ("unpost".equals(kind) && onStory) {
            String sid = json.optString("sid");
            String setId = json.optString("set");
            unpost = new Unpost(sid.length() > 0 ? sid : null, setId.length() > 0 ? setId : null);
        }
        String text = edit && onStory ? json.optString("caption") : json.optString("text");
        // A call control, under the field names sendSignal writes; absent ones take their defaults.
        CallSignal call = CallSignal.CALL_ACTIONS.contains(kind)
                ? new CallSignal(kind, json.optString("callId"), json.has("sdp") ? json.optString("sdp") : null,
                        json.has("reason") ? json.optString("reason") : null, json.optBoolean("video", false),
                        json.has("emoji") ? json.optString("emoji") : null, json.has("peer") ? json.optLong("peer") : null,
                        json.optBoolean("renegotiates", false))
                : null;
        return new Content(text, kind, json, attachment, gid.length() > 0 ? gid : null, mid.length() > 0 ? mid : null, about,
                react ? text : null, react && json.optBoolean("private", false), call, sticker,
                lnk != null ? WireCodec2.parseLinkPreview(lnk) : null, null, null,
                "story".equals(kind) && att == null && json.has("expires") ? json.optDouble("expires") : null,
                react && toStory, !react && toStory, edit ? about.messageId : null, edit && onStory, unpost,
                pins.length() > 0 ? pins : ("pin".equals(kind) && about != null ? about.messageId : null),
                set != null ? new StorySet(set.optString("id"), set.optInt("i"), set.optInt("n")) : null,
                poll != null ? poll.optString("id") : null, poll != null ? poll.optString("q") : null, pollOptions,
                poll != null ? poll.optString("members") : null,
                card != null ? WireCodec2.parseChatMessage(card) : null, ev != null ? WireCodec2.parseEventRecord(ev) : null, rsvp,
                game != null ? WireCodec2.parseEntry(game, true) : null, 0x2000);
    }

    /**
     * Files a new poll of [group] (FetchPayload, for a question asked in a group's chat): the
     * question, its options and the members (the own user and the group's) go into the "polls"
     * record under a new id, in the layout DataSupplier 0 reads back. Returns the poll's id, or
     * null when PollStore refuses it (under two members, options outside 2..12). ClearAndNotify
     * then sends it to the members (ChatSession.sendPoll, PollJobs.kt).
     */
    public final String fetch(Group group, long selfId, String question, ArrayList options) throws Exception {
        String id = java.util.UUID.randomUUID().toString();
        LinkedHashSet members = new LinkedHashSet();
        members.add(selfId);
        members.addAll(group.memberIds);
        if (!new app.model.PollStore().addPoll(id, group.id, question, options, kotlin.collections.CollectionsKt.joinToString(members, ",", "", "", -1, "...", null))) {
            return null;
        }
        JSONObject polls = store.readRecord("polls");
        if (polls == null) {
            polls = new JSONObject();
        }
        polls.put(id, new JSONObject().put("gid", group.id).put("q", question).put("opts", new JSONArray(options)).put("members", new JSONArray(members)));
        store.writeRecord("polls", polls);
        return id;
    }

    /** The poll filed under id (fetch(Group, ...)), null when there is none (FetchValueJob). */
    public final JSONObject fetch(String id) throws Exception {
        JSONObject polls = store.readRecord("polls");
        return polls != null ? polls.optJSONObject(id) : null;
    }

    /**
     * The check RunCheckCoroutine runs on a text: whether the relay knows it as a handle (its
     * identity route names an fnid for it).
     */
    public final boolean send(String handle) throws Exception {
        return client.lookupFnid(handle) != null;
    }

    /**
     * Refreshes the own handle certificate (the relay's GET e2e/handle-cert, kept as
     * "client/own-handle-cert" as DataSupplier keeps it), the token that vouches for handle and
     * fnid: a kept one that names both, verifies and holds for more than an hour stays unless
     * force; else a fresh one is fetched, and kept when it verifies. SessionCloser runs it (through
     * FetchSuspend), its failure being the screen's message.
     */
    public static Unit refreshSession(AccountSession session, boolean force, String handle, String fnid) throws Exception {
        String key = "client/".concat("own-handle-cert");
        long now = System.currentTimeMillis() / 1000;
        Long ownId = session.ownId;
        if (ownId == null) {
            throw new IllegalStateException("not registered");
        }
        JSONObject kept = session.store.readRecord(key);
        if (!force && kept != null && kept.optString("handle").equals(handle) && kept.optString("fnid").equals(fnid == null ? "" : fnid)
                && kept.optLong("exp", 0L) > now + 3600 && session.verifyToken(ownId, kept) != null) {
            return Unit.INSTANCE;
        }
        JSONObject cert = RelayClient.getJson(session.client, "/e2e/handle-cert").getJSONObject("handle_cert");
        if (session.verifyToken(ownId, cert) == null) {
            throw new IllegalStateException("the relay's handle certificate does not verify");
        }
        session.store.writeRecord(key, cert);
        return Unit.INSTANCE;
    }

    /**
     * Drops the entry at [index] of the list the store keeps under [key] for [ownerId] (the
     * record loadTokenList reads and saveIssuedTokens writes; an emptied list deletes it).
     * RemoveEntrySuspendLambda calls it for the session's own id.
     */
    public final void removeEntry(long ownerId, String key, int index) throws org.json.JSONException {
        List entries = new ArrayList(this.store.loadTokenList(ownerId, key));
        entries.remove(index);
        this.store.saveIssuedTokens(ownerId, key, entries);
    }
}
