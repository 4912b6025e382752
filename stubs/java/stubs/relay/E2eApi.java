/*
 * Serves the e2e routes from memory: maps here hold device tokens, devices with their prekey
 * queues, per-device inboxes, attachments, groups, intro tokens, wipe orders and key-log indexes,
 * while users, rate limits and signing come from the shared State. handle runs handleLocked under
 * a lock on that State. The anon, intro and federation routes are served there directly; every
 * other route first passes auth, which checks the bearer token from mintToken, a timestamp within
 * 300 seconds, the request proof and an unused nonce. A lookup or send for another host only sets
 * c.forward, which handle runs after the lock is let go.
 */
package stubs.relay;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.pqc.crypto.mldsa.MLDSAParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAPublicKeyParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSASigner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.relay.RelayServer.Call;
import stubs.relay.RelayServer.HttpError;
import stubs.relay.State.User;

/*
 * Stand-in for the relay's e2e API (RelayClient, AnonRelayClient and their callers), under
 * {relay}/api/galretia/v1: device tokens (/account/token) and signed request proofs, devices and
 * prekeys, keys and bundles, sealed and plain message sending and fetching, attachments, sealed and
 * relay-kept groups, delivery keys/tokens and contact links, intro, handle certificates, homes, wipe
 * orders, TURN credentials, moderation reports, remote lookups and sends (an address on another
 * relay is served by that relay: Federation carries the call to its federation/* routes), and the
 * key log (KeyLog).
 *
 * Every /e2e route except anon/*, intro and federation/* (the calls of other relays) needs
 * "Authorization: Bearer <token>" plus X-FN-Timestamp, X-FN-Nonce and X-FN-Signature =
 * Ed25519(device key) over
 * "METHOD\n/e2e/...\nTIMESTAMP\nNONCE\nhex(sha256(body))"; Basic is refused there, as the client
 * expects. Device registrations are checked the way the client's peers check them (Ed25519 over
 * the raw signed prekey, the caps and PQ prekey labels, ML-DSA-65 over the signed prekey).
 */
final class E2eApi {
    private static final byte[] SPK_LABEL = "AcmeChatE2E_PQSPK_v2".getBytes(StandardCharsets.UTF_8);
    private static final byte[] OPK_LABEL = "AcmeChatE2E_PQOPK_v2".getBytes(StandardCharsets.UTF_8);
    private static final byte[] CAPS_LABEL = "AcmeChatE2E_Caps_v2".getBytes(StandardCharsets.UTF_8);
    private static final int TOKEN_TTL = 3600;
    private static final int MAX_ATTACHMENT = 12 * 1024 * 1024;

    private final State state;
    private final AccountsApi accounts;
    private final KeyLog log = new KeyLog();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> inbox = new HashMap<>();
    private final Map<String, byte[]> attachments = new HashMap<>();
    private final Map<String, JSONObject> sealedGroups = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, long[]> intros = new HashMap<>();
    private final Map<String, String> wipeOrders = new HashMap<>();
    private final Map<String, List<Integer>> logEntries = new HashMap<>();

    private static final class Token {
        long userId;
        String deviceId;
        byte[] pub;
        long expiresAt;
        final Map<String, Long> nonces = new HashMap<>();
    }

    private static final class Device {
        long userId;
        JSONObject keys;
        final Deque<JSONObject> prekeys = new ArrayDeque<>();
        final Deque<JSONObject> pqPrekeys = new ArrayDeque<>();
    }

    private static final class Group {
        long owner;
        final Set<Long> members = new LinkedHashSet<>();
        int version;
    }

    /** Who made an authenticated call. */
    private static final class Auth {
        final User user;
        final String deviceId;
        final byte[] pub;

        Auth(User user, String deviceId, byte[] pub) {
            this.user = user;
            this.deviceId = deviceId;
            this.pub = pub;
        }
    }

    E2eApi(State state, AccountsApi accounts) {
        this.state = state;
        this.accounts = accounts;
    }

    // ---- tokens and proofs ----

    /** POST /account/token (Basic) {device_id, ik_sig} -> {token, ttl_seconds}: a device token bound to that key (RelayClient.mintToken). */
    void mintToken(Call c) throws JSONException {
        c.requireMethod("POST");
        synchronized (state) {
            User u = accounts.basicUser(c);
            state.rateLimit("token:" + u.id, 60, 600_000L);
            JSONObject body = c.jsonBody();
            String deviceId = body.optString("device_id");
            byte[] pub = State.unb64(body.optString("ik_sig"), "ik_sig");
            if (deviceId.isEmpty() || deviceId.length() > 64 || pub.length != 32) {
                throw new HttpError(400, "bad_request", "device_id and a 32-byte Ed25519 ik_sig are required");
            }
            Device d = devices.get(deviceId);
            if (d != null && d.userId != u.id) {
                throw new HttpError(409, "device_taken", "that device id belongs to another account");
            }
            if (d != null && !State.constantTimeEquals(State.unb64(d.keys.getString("ik_sig"), "ik_sig"), pub)) {
                throw new HttpError(403, "key_mismatch", "that device is registered with another key");
            }
            Token t = new Token();
            t.userId = u.id;
            t.deviceId = deviceId;
            t.pub = pub;
            t.expiresAt = System.currentTimeMillis() / 1000 + TOKEN_TTL;
            String token = state.randomToken(32);
            tokens.put(token, t);
            c.json(200, new JSONObject().put("token", token).put("ttl_seconds", TOKEN_TTL));
        }
    }

    private Auth auth(Call c, String rel) {
        String header = c.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            throw new HttpError(401, "token_required", "this route needs a device token");
        }
        long now = System.currentTimeMillis() / 1000;
        Token t = tokens.get(header.substring(7).trim());
        if (t == null || t.expiresAt <= now || !state.users.containsKey(t.userId)) {
            throw new HttpError(401, "token_invalid", "the token is unknown or expired");
        }
        String ts = c.header("X-FN-Timestamp");
        String nonce = c.header("X-FN-Nonce");
        String sig = c.header("X-FN-Signature");
        if (ts == null || nonce == null || sig == null) {
            throw new HttpError(401, "proof_missing", "the request proof headers are missing");
        }
        long stamp;
        try {
            stamp = Long.parseLong(ts);
        } catch (NumberFormatException e) {
            throw new HttpError(401, "proof_invalid", "bad timestamp");
        }
        if (Math.abs(now - stamp) > 300) {
            throw new HttpError(401, "proof_stale", "the request timestamp is more than 5 minutes off");
        }
        byte[] signed = (c.method + "\n" + rel + "\n" + ts + "\n" + nonce + "\n" + State.hex(State.sha256(c.body)))
                .getBytes(StandardCharsets.UTF_8);
        byte[] sigBytes;
        try {
            sigBytes = Base64.getDecoder().decode(sig);
        } catch (IllegalArgumentException e) {
            sigBytes = null;
        }
        if (!State.ed25519Verify(t.pub, sigBytes, signed)) {
            throw new HttpError(401, "proof_invalid", "the request proof does not verify");
        }
        t.nonces.values().removeIf(exp -> exp < now);
        if (t.nonces.containsKey(nonce)) {
            throw new HttpError(401, "proof_replayed", "this proof was already used");
        }
        t.nonces.put(nonce, stamp + 600);
        User u = state.users.get(t.userId);
        u.lastSeen = System.currentTimeMillis();
        return new Auth(u, t.deviceId, t.pub);
    }

    // ---- routing ----

    /** A call to another relay (c.forward) is made after this relay's lock is let go. */
    void handle(Call c, String rel) throws JSONException {
        handleLocked(c, rel);
        if (c.forward != null) {
            c.forward.run();
        }
    }

    private void handleLocked(Call c, String rel) throws JSONException {
        synchronized (state) {
            String[] s = rel.substring("/e2e/".length()).split("/");
            String m = c.method;
            // Routes a client calls before it has any credential of its own.
            if (s[0].equals("anon") && s.length == 2 && m.equals("POST")) {
                anon(c, s[1]);
                return;
            }
            if (s[0].equals("intro") && s.length == 1 && m.equals("POST")) {
                intro(c);
                return;
            }
            // Another relay asking for an address of this one, or handing over its user's copies.
            if (s[0].equals("federation") && s.length == 3 && m.equals("GET")) {
                addressLookup(c, s[1], s[2]);
                return;
            }
            if (s[0].equals("federation") && s.length == 2 && s[1].equals("send") && m.equals("POST")) {
                JSONObject b = c.jsonBody();
                deliverToAddress(c, b.optString("to_fnid"), b.optJSONArray("messages"), b.optString("from_relay"));
                return;
            }
            Auth a = auth(c, rel);
            String route = m + " " + s[0] + (s.length > 1 ? "/" + s.length : "");
            switch (route) {
                case "GET account/3":
                    if (s[1].equals("identity")) {
                        User u = state.userByName(s[2]);
                        if (u == null || !u.username.equalsIgnoreCase(s[2])) {
                            throw new HttpError(404, "unknown_user", "no such handle");
                        }
                        c.json(200, new JSONObject().put("fnid", u.fnid).put("user_id", u.id));
                        return;
                    }
                    if (s[1].equals("homes")) {
                        User u = state.userByFnid(s[2]);
                        if (u == null || u.homes == null) {
                            throw new HttpError(404, "not_found", "no homes for that address");
                        }
                        c.json(200, u.homes);
                        return;
                    }
                    break;
                case "POST account/2":
                    if (s[1].equals("homes")) {
                        homes(c, a);
                        return;
                    }
                    if (s[1].equals("address")) {
                        address(c, a);
                        return;
                    }
                    break;
                case "POST messages": send(c, a); return;
                case "GET messages": fetch(c, a); return;
                case "POST messages/2":
                    if (s[1].equals("ack")) {
                        JSONArray ids = c.jsonBody().optJSONArray("ids");
                        int removed = 0;
                        for (int i = 0; ids != null && i < ids.length(); i++) {
                            removed += ack(a, ids.getString(i)) ? 1 : 0;
                        }
                        c.json(200, new JSONObject().put("removed", removed));
                        return;
                    }
                    break;
                case "DELETE messages/2":
                    if (!ack(a, s[1])) {
                        throw new HttpError(404, "not_found", "no such message");
                    }
                    c.json(200, new JSONObject());
                    return;
                case "POST groups/2":
                    if (s[1].equals("sealed")) {
                        sealGroup(c);
                        return;
                    }
                    if (s[1].equals("fetch")) {
                        fetchSealed(c);
                        return;
                    }
                    break;
                case "GET groups": listGroups(c, a); return;
                case "POST groups/3": groupAction(c, a, s[1], s[2]); return;
                case "POST attachments": {
                    if (c.body.length == 0) {
                        throw new HttpError(400, "bad_request", "empty attachment");
                    }
                    if (c.body.length > MAX_ATTACHMENT) {
                        throw new HttpError(413, "too_large", "attachments are at most 12 MiB");
                    }
                    String id = State.hex(State.sha256(state.randomToken(16).getBytes(StandardCharsets.UTF_8)));
                    attachments.put(id, c.body);
                    c.json(200, new JSONObject().put("id", id));
                    return;
                }
                case "GET attachments/2": {
                    byte[] data = attachments.get(s[1]);
                    if (data == null) {
                        throw new HttpError(404, "not_found", "no such attachment");
                    }
                    c.bytes(200, "application/octet-stream", data);
                    return;
                }
                case "POST moderation/2":
                    if (s[1].equals("report")) {
                        report(c, a);
                        return;
                    }
                    break;
                case "POST delivery-key": {
                    byte[] digest = State.unb64(c.jsonBody().optString("digest"), "digest");
                    if (digest.length != 32) {
                        throw new HttpError(400, "bad_request", "digest must be 32 bytes");
                    }
                    a.user.deliveryKeyDigest = digest;
                    c.json(200, new JSONObject());
                    return;
                }
                case "POST delivery-tokens":
                    c.json(200, new JSONObject().put("remaining", updateSet(c.jsonBody(), a.user, true)));
                    return;
                case "POST contact-links":
                    c.json(200, new JSONObject().put("count", updateSet(c.jsonBody(), a.user, false)));
                    return;
                case "GET keys/2": {
                    User u = userById(s[1]);
                    c.json(200, new JSONObject().put("fnid", u.fnid).put("devices", deviceList(u, true)));
                    return;
                }
                case "GET devices/2": {
                    User u = s[1].equals("me") ? a.user : userById(s[1]);
                    c.json(200, new JSONObject().put("fnid", u.fnid).put("devices", deviceList(u, false)));
                    return;
                }
                case "POST devices": register(c, a); return;
                case "DELETE devices/2": {
                    Device d = devices.get(s[1]);
                    if (d == null || d.userId != a.user.id) {
                        throw new HttpError(404, "not_found", "no such device on this account");
                    }
                    devices.remove(s[1]);
                    inbox.remove(s[1]);
                    wipeOrders.remove(s[1]);
                    tokens.values().removeIf(t -> t.deviceId.equals(s[1]));
                    c.json(200, new JSONObject());
                    return;
                }
                case "GET handle-cert": c.json(200, new JSONObject().put("handle_cert", handleCert(a.user))); return;
                case "GET wipe": {
                    String order = wipeOrders.get(a.deviceId);
                    c.json(200, order == null ? new JSONObject() : new JSONObject().put("instruction", order));
                    return;
                }
                case "POST wipe": wipe(c, a); return;
                case "GET turn": turn(c, a); return;
                case "GET remote/4": remoteLookup(c, s[1], s[2], s[3]); return;
                case "POST send/2":
                    if (s[1].equals("remote")) {
                        sendRemote(c, a);
                        return;
                    }
                    break;
                case "GET log/2":
                    logRoute(c, s[1]);
                    return;
                case "GET log/3":
                    if (s[1].equals("device")) {
                        JSONArray entries = new JSONArray();
                        for (int index : logEntries.getOrDefault(s[2], List.of())) {
                            entries.put(new JSONObject().put("leaf", State.b64(log.leaf(index))).put("index", index));
                        }
                        c.json(200, new JSONObject().put("entries", entries));
                        return;
                    }
                    break;
                default:
                    break;
            }
            throw new HttpError(404, "not_found", "no route " + m + " " + rel);
        }
    }

    // ---- devices, keys, bundles ----

    private void register(Call c, Auth a) throws JSONException {
        state.rateLimit("register:" + a.user.id, 30, 600_000L);
        JSONObject b = c.jsonBody();
        String deviceId = b.optString("device_id");
        if (!deviceId.equals(a.deviceId)) {
            throw new HttpError(403, "device_mismatch", "the token was issued for another device");
        }
        byte[] ikSig = bytes(b, "ik_sig", 32);
        byte[] ikDh = bytes(b, "ik_dh", 32);
        byte[] spk = bytes(b, "spk", 32);
        if (!State.constantTimeEquals(a.pub, ikSig)) {
            throw new HttpError(403, "key_mismatch", "ik_sig is not the key the token was issued to");
        }
        int proto = b.optInt("proto", 1);
        if (!State.ed25519Verify(ikSig, bytes(b, "spk_sig", 64), spk)) {
            throw new HttpError(400, "bad_signature", "spk_sig does not verify");
        }
        if (proto >= 3 || b.has("caps_sig")) {
            byte[] caps = concat(CAPS_LABEL, new byte[]{(byte) proto});
            if (!State.ed25519Verify(ikSig, bytes(b, "caps_sig", 64), caps)) {
                throw new HttpError(400, "bad_signature", "caps_sig does not verify");
            }
        }
        if (proto >= 3 || b.has("pqspk")) {
            byte[] pqspk = bytes(b, "pqspk", -1);
            if (!State.ed25519Verify(ikSig, bytes(b, "pqspk_sig", 64), concat(SPK_LABEL, pqspk))) {
                throw new HttpError(400, "bad_signature", "pqspk_sig does not verify");
            }
        }
        if (b.has("ik_pq")) {
            byte[] ikPq = bytes(b, "ik_pq", 1952);
            byte[] pqSig = bytes(b, "spk_pq_sig", 3309);
            MLDSASigner verifier = new MLDSASigner();
            verifier.init(false, new MLDSAPublicKeyParameters(MLDSAParameters.ml_dsa_65, ikPq));
            verifier.update(spk, 0, spk.length);
            if (!verifier.verifySignature(pqSig)) {
                throw new HttpError(400, "bad_signature", "spk_pq_sig does not verify");
            }
        }
        Device d = new Device();
        d.userId = a.user.id;
        JSONArray prekeys = b.optJSONArray("prekeys");
        for (int i = 0; prekeys != null && i < prekeys.length(); i++) {
            JSONObject pk = prekeys.getJSONObject(i);
            bytes(pk, "pub", 32);
            d.prekeys.add(new JSONObject().put("id", pk.getInt("id")).put("pub", pk.getString("pub")));
        }
        JSONArray pqPrekeys = b.optJSONArray("pq_prekeys");
        for (int i = 0; pqPrekeys != null && i < pqPrekeys.length(); i++) {
            JSONObject pk = pqPrekeys.getJSONObject(i);
            int id = pk.getInt("id");
            byte[] pub = bytes(pk, "pub", -1);
            byte[] labeled = concat(OPK_LABEL, new byte[]{(byte) (id >>> 24), (byte) (id >>> 16), (byte) (id >>> 8), (byte) id}, pub);
            if (!State.ed25519Verify(ikSig, bytes(pk, "sig", 64), labeled)) {
                throw new HttpError(400, "bad_signature", "pq prekey " + id + " signature does not verify");
            }
            d.pqPrekeys.add(new JSONObject().put("id", id).put("pub", pk.getString("pub")).put("sig", pk.getString("sig")));
        }
        JSONObject keys = new JSONObject().put("device_id", deviceId);
        for (String k : new String[]{"ik_dh", "ik_sig", "spk_id", "spk", "spk_sig", "proto", "caps_sig", "pqspk_id", "pqspk",
                "pqspk_sig", "ik_pq", "spk_pq_sig"}) {
            if (b.has(k)) {
                keys.put(k, b.get(k));
            }
        }
        d.keys = keys;
        Device old = devices.get(deviceId);
        devices.put(deviceId, d);
        boolean keysChanged = old == null || !old.keys.getString("ik_sig").equals(keys.getString("ik_sig"))
                || !old.keys.getString("ik_dh").equals(keys.getString("ik_dh"));
        if (keysChanged) {
            String subject = KeyLog.subject(a.user.id, null, state.audience);
            int index = log.append(KeyLog.leafHash(subject, deviceId, keys.getString("ik_sig"), keys.getString("ik_dh")));
            logEntries.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(index);
        }
        c.json(200, new JSONObject().put("device_id", deviceId).put("prekeys", d.prekeys.size())
                .put("pq_prekeys", d.pqPrekeys.size()).put("log_size", log.size()));
    }

    /** The user's devices; as bundles, each takes (and uses up) one prekey and one PQ prekey. */
    private JSONArray deviceList(User u, boolean bundles) throws JSONException {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Device> e : devices.entrySet()) {
            Device d = e.getValue();
            if (d.userId != u.id) {
                continue;
            }
            JSONObject j = new JSONObject(d.keys.toString());
            if (bundles) {
                JSONObject opk = d.prekeys.pollFirst();
                if (opk != null) {
                    j.put("opk", opk);
                }
                JSONObject pqopk = d.pqPrekeys.pollFirst();
                if (pqopk != null) {
                    j.put("pqopk", pqopk);
                }
            }
            out.put(j);
        }
        return out;
    }

    /** POST anon/devices | anon/bundles {user_id, cap?}: open for discoverable users, else a cap of theirs. */
    private void anon(Call c, String what) throws JSONException {
        if (!what.equals("devices") && !what.equals("bundles")) {
            throw new HttpError(404, "not_found", "no route anon/" + what);
        }
        state.rateLimit("anon", 300, 60_000L);
        JSONObject b = c.jsonBody();
        User u = state.users.get(b.optLong("user_id", -1));
        if (u == null) {
            throw new HttpError(404, "unknown_user", "no such user");
        }
        String cap = b.optString("cap");
        if (!u.discoverable && !u.deliveryTokens.contains(cap) && !u.contactLinks.contains(cap)) {
            throw new HttpError(403, "cap_required", "this user is reachable only with a capability");
        }
        c.json(200, new JSONObject().put("fnid", u.fnid).put("devices", deviceList(u, what.equals("bundles"))));
    }

    /** POST intro {link}: a contact link of a user gives their bundles and a one-week intro token to write with. */
    private void intro(Call c) throws JSONException {
        state.rateLimit("intro", 60, 60_000L);
        JSONObject b = c.jsonBody();
        String link = b.optString("link", b.optString("contact_link"));
        User u = null;
        for (User candidate : state.users.values()) {
            if (!link.isEmpty() && candidate.contactLinks.contains(link)) {
                u = candidate;
            }
        }
        if (u == null) {
            throw new HttpError(404, "unknown_link", "that contact link is unknown or revoked");
        }
        long exp = System.currentTimeMillis() / 1000 + 7 * 86400;
        String token = state.randomToken(24);
        intros.put(token, new long[]{u.id, exp});
        c.json(200, new JSONObject().put("user_id", u.id).put("fnid", u.fnid).put("handle_cert", handleCert(u))
                .put("devices", deviceList(u, true)).put("intro", token).put("exp", exp));
    }

    private JSONObject handleCert(User u) throws JSONException {
        long exp = System.currentTimeMillis() / 1000 + 7 * 86400;
        String signed = "fnhc-v1|" + u.id + "|" + u.username + "|" + u.fnid + "|" + state.audience + "|" + exp;
        return new JSONObject().put("user_id", u.id).put("handle", u.username).put("fnid", u.fnid)
                .put("audience", state.audience).put("exp", exp).put("sig", State.b64(state.issuerSign(signed)));
    }

    // ---- messages ----

    private void send(Call c, Auth a) throws JSONException {
        state.rateLimit("send:" + a.deviceId, 120, 60_000L);
        JSONObject b = c.jsonBody();
        User to = state.users.get(b.optLong("to", -1));
        if (to == null) {
            throw new HttpError(404, "unknown_user", "no such recipient");
        }
        JSONObject meta = new JSONObject();
        if (b.has("delivery_token")) {
            if (!to.deliveryTokens.contains(b.getString("delivery_token"))) {
                throw new HttpError(403, "bad_delivery_token", "that delivery token is not valid for this recipient");
            }
        } else if (b.has("delivery_key")) {
            byte[] key = State.unb64(b.getString("delivery_key"), "delivery_key");
            if (to.deliveryKeyDigest == null || !State.constantTimeEquals(State.sha256(key), to.deliveryKeyDigest)) {
                throw new HttpError(403, "bad_delivery_key", "that delivery key is not valid for this recipient");
            }
        } else if (b.has("intro")) {
            long[] intro = intros.get(b.getString("intro"));
            if (intro == null || intro[0] != to.id || intro[1] < System.currentTimeMillis() / 1000) {
                throw new HttpError(403, "bad_intro", "that introduction is not valid or has expired");
            }
        } else if (b.optString("from_device").equals(a.deviceId)) {
            meta.put("from", a.user.id).put("from_device", a.deviceId);
        } else {
            throw new HttpError(403, "device_mismatch", "from_device is not the calling device");
        }
        // A recipient who blocked the sender gets nothing; the sender is not told.
        boolean dropped = meta.has("from") && to.blocked.contains(a.user.id);
        deliver(c, to, b.optJSONArray("messages"), meta.put("silent", b.optBoolean("silent")).put("urgent", b.optBoolean("urgent")), dropped);
    }

    private void deliver(Call c, User to, JSONArray messages, JSONObject meta, boolean dropped) throws JSONException {
        if (messages == null || messages.length() == 0 || messages.length() > 100) {
            throw new HttpError(400, "bad_request", "1 to 100 messages are required");
        }
        JSONArray unknown = new JSONArray();
        JSONArray ids = new JSONArray();
        int accepted = 0;
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            String device = m.getString("to_device");
            String payload = m.getString("payload");
            if (payload.isEmpty() || payload.length() > 256 * 1024) {
                throw new HttpError(400, "bad_request", "a payload is 1 byte to 256 KiB");
            }
            Device d = devices.get(device);
            if (d == null || d.userId != to.id) {
                unknown.put(device);
                continue;
            }
            String id = state.randomToken(12);
            JSONObject stored = new JSONObject(meta.toString()).put("id", id).put("envelope_id", m.optString("envelope_id"))
                    .put("payload", payload).put("ts", System.currentTimeMillis());
            if (!dropped) {
                inbox.computeIfAbsent(device, k -> new ArrayList<>()).add(stored);
            }
            ids.put(id);
            accepted++;
        }
        c.json(200, new JSONObject().put("accepted", accepted).put("unknown", unknown).put("ids", ids));
    }

    /** GET messages?limit=&since= (RelayClient.fetchMessages): queued messages after since (ts, ms), oldest first. */
    private void fetch(Call c, Auth a) throws JSONException {
        JSONArray out = new JSONArray();
        int limit = c.query.containsKey("limit") ? intParam(c, "limit") : 100;
        long since;
        try {
            since = Long.parseLong(c.query.getOrDefault("since", "0"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad_request", "since must be a number");
        }
        for (JSONObject m : inbox.getOrDefault(a.deviceId, List.of())) {
            if (out.length() < limit && m.optLong("ts") > since) {
                out.put(m);
            }
        }
        c.json(200, new JSONObject().put("messages", out));
    }

    private boolean ack(Auth a, String id) {
        List<JSONObject> box = inbox.get(a.deviceId);
        if (box == null) {
            return false;
        }
        for (Iterator<JSONObject> it = box.iterator(); it.hasNext(); ) {
            if (it.next().optString("id").equals(id)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private void sendRemote(Call c, Auth a) throws JSONException {
        state.rateLimit("send:" + a.deviceId, 120, 60_000L);
        JSONObject b = c.jsonBody();
        String host = b.optString("to_relay");
        if (!ownHost(host)) {
            JSONObject handed = new JSONObject().put("to_fnid", b.optString("to_fnid"))
                    .put("messages", b.optJSONArray("messages")).put("from_relay", state.audience);
            c.forward = () -> c.json(200, Federation.call(host, "POST", "/e2e/federation/send", handed));
            return;
        }
        deliverToAddress(c, b.optString("to_fnid"), b.optJSONArray("messages"), state.audience);
    }

    /** The copies for the user behind fnid, from a user of fromRelay. */
    private void deliverToAddress(Call c, String fnid, JSONArray messages, String fromRelay) throws JSONException {
        User to = state.userByFnid(fnid);
        if (to == null) {
            c.json(200, new JSONObject().put("accepted", 0).put("unknown", new JSONArray().put(fnid))
                    .put("unreachable", new JSONArray()));
            return;
        }
        deliver(c, to, messages, new JSONObject().put("from_relay", fromRelay), false);
    }

    private void remoteLookup(Call c, String host, String what, String fnid) throws JSONException {
        if (!ownHost(host)) {
            c.forward = () -> c.json(200, Federation.call(host, "GET", "/e2e/federation/" + what + "/" + fnid, null));
            return;
        }
        addressLookup(c, what, fnid);
    }

    private void addressLookup(Call c, String what, String fnid) throws JSONException {
        if (!what.equals("devices") && !what.equals("bundles")) {
            throw new HttpError(404, "not_found", "no route remote/" + what);
        }
        User u = state.userByFnid(fnid);
        if (u == null) {
            throw new HttpError(404, "unknown_address", "no such address on " + state.audience);
        }
        c.json(200, new JSONObject().put("fnid", u.fnid).put("devices", deviceList(u, what.equals("bundles"))));
    }

    /** This relay's own names: its audience, localhost at its port and the names it serves https for. */
    private boolean ownHost(String host) {
        String port = state.audience.substring(state.audience.indexOf(':'));
        return host.equals(state.audience) || host.equals("localhost" + port) || state.names.contains(host);
    }

    // ---- groups ----

    private void sealGroup(Call c) throws JSONException {
        JSONObject b = c.jsonBody();
        String gid = b.getString("gid");
        JSONObject g = sealedGroups.get(gid);
        if (g != null) {
            if (!g.getString("owner_key").equals(b.getString("owner_key"))) {
                throw new HttpError(409, "gid_taken", "a group with that id has another owner");
            }
        } else {
            g = new JSONObject().put("gid", gid).put("owner_key", b.getString("owner_key"))
                    .put("roster_blob", b.getString("roster_blob")).put("roster_version", 1).put("sig", b.optString("sig"))
                    .put("tags", tagArray(b.optJSONArray("tags")));
            sealedGroups.put(gid, g);
        }
        c.json(200, publicGroup(g));
    }

    private void fetchSealed(Call c) throws JSONException {
        JSONArray wanted = c.jsonBody().optJSONArray("tags");
        Set<String> tags = new LinkedHashSet<>();
        for (int i = 0; wanted != null && i < wanted.length(); i++) {
            tags.add(wanted.getString(i));
        }
        if (tags.size() > 500) {
            throw new HttpError(400, "too_many", "at most 500 tags");
        }
        JSONArray out = new JSONArray();
        for (JSONObject g : sealedGroups.values()) {
            JSONArray gt = g.getJSONArray("tags");
            for (int i = 0; i < gt.length(); i++) {
                if (tags.contains(gt.getString(i))) {
                    out.put(publicGroup(g));
                    break;
                }
            }
        }
        c.json(200, new JSONObject().put("groups", out));
    }

    private static JSONObject publicGroup(JSONObject g) throws JSONException {
        return new JSONObject().put("gid", g.getString("gid")).put("owner_key", g.getString("owner_key"))
                .put("roster_blob", g.getString("roster_blob")).put("roster_version", g.getInt("roster_version"));
    }

    private static JSONArray tagArray(JSONArray tags) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; tags != null && i < tags.length(); i++) {
            out.put(tags.getString(i));
        }
        return out;
    }

    private void listGroups(Call c, Auth a) throws JSONException {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Group> e : groups.entrySet()) {
            Group g = e.getValue();
            if (g.members.contains(a.user.id)) {
                out.put(new JSONObject().put("gid", e.getKey()).put("owner", g.owner)
                        .put("members", new JSONArray(g.members)).put("version", g.version));
            }
        }
        c.json(200, new JSONObject().put("groups", out));
    }

    private void groupAction(Call c, Auth a, String gid, String action) throws JSONException {
        JSONObject b = c.jsonBody();
        switch (action) {
            case "leave-sealed": {
                JSONObject g = sealedGroups.get(gid);
                JSONArray tags = g == null ? null : g.getJSONArray("tags");
                String tag = b.optString("tag");
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    if (tags.getString(i).equals(tag)) {
                        tags.remove(i);
                        c.json(200, new JSONObject());
                        return;
                    }
                }
                throw new HttpError(404, "not_found", "no such group member tag");
            }
            case "roster": {
                JSONObject g = sealedGroups.get(gid);
                if (g == null) {
                    throw new HttpError(404, "not_found", "no such group");
                }
                int version = b.getInt("roster_version");
                if (version != g.getInt("roster_version") + 1) {
                    throw new HttpError(409, "stale_roster", "the roster changed meanwhile, now at version "
                            + g.getInt("roster_version"));
                }
                g.put("roster_blob", b.getString("roster_blob")).put("roster_version", version)
                        .put("sig", b.getString("sig")).put("tags", tagArray(b.optJSONArray("tags")));
                c.json(200, publicGroup(g));
                return;
            }
            case "leave": {
                Group g = groups.get(gid);
                if (g == null || !g.members.remove(a.user.id)) {
                    throw new HttpError(404, "not_found", "not a member of that group");
                }
                if (g.members.isEmpty()) {
                    groups.remove(gid);
                } else if (g.owner == a.user.id) {
                    g.owner = g.members.iterator().next();
                }
                g.version++;
                c.json(200, new JSONObject());
                return;
            }
            case "members": {
                Group g = groups.get(gid);
                if (g == null) {
                    g = new Group();
                    g.owner = a.user.id;
                    g.members.add(a.user.id);
                    groups.put(gid, g);
                } else if (!g.members.contains(a.user.id)) {
                    throw new HttpError(403, "not_member", "only members can change a group");
                }
                JSONArray add = b.optJSONArray("add");
                JSONArray remove = b.optJSONArray("remove");
                for (int i = 0; add != null && i < add.length(); i++) {
                    User u = state.users.get(add.getLong(i));
                    if (u == null) {
                        throw new HttpError(404, "unknown_user", "no user " + add.get(i));
                    }
                    if (u.blocked.contains(a.user.id)) {
                        throw new HttpError(403, "blocked", "that user cannot be added");
                    }
                }
                for (int i = 0; remove != null && i < remove.length(); i++) {
                    long id = remove.getLong(i);
                    if (id != a.user.id && g.owner != a.user.id) {
                        throw new HttpError(403, "not_owner", "only the owner removes other members");
                    }
                }
                for (int i = 0; add != null && i < add.length(); i++) {
                    g.members.add(add.getLong(i));
                }
                for (int i = 0; remove != null && i < remove.length(); i++) {
                    g.members.remove(remove.getLong(i));
                }
                g.version++;
                c.json(200, new JSONObject().put("gid", gid).put("members", new JSONArray(g.members)).put("version", g.version));
                return;
            }
            default:
                throw new HttpError(404, "not_found", "no route groups/" + gid + "/" + action);
        }
    }

    // ---- the rest ----

    /**
     * A mailbox claims its address: the fnid must be the account's, and sig its account key's
     * Ed25519 signature of "fnaddr-v1|fnid" (the key is the fnid's base32 body).
     */
    private void address(Call c, Auth a) throws JSONException {
        JSONObject b = c.jsonBody();
        String fnid = b.getString("fnid");
        byte[] sig = Base64.getDecoder().decode(b.getString("sig"));
        byte[] pub = new byte[32];
        String body = fnid.startsWith("fnid:") ? fnid.substring(5) : "";
        for (int i = 0, bits = 0, buffer = 0, n = 0; i < body.length() && n < 32; i++) {
            buffer = buffer << 5 | "0123456789abcdefghjkmnpqrstvwxyz".indexOf(body.charAt(i));
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                pub[n++] = (byte) (buffer >> bits);
            }
        }
        byte[] signed = ("fnaddr-v1|" + fnid).getBytes(StandardCharsets.UTF_8);
        if (!fnid.equals(a.user.fnid) || sig.length != 64
                || !org.bouncycastle.math.ec.rfc8032.Ed25519.verify(sig, 0, pub, 0, signed, 0, signed.length)) {
            throw new HttpError(403, "forbidden", "that address is not this account's");
        }
        c.json(200, new JSONObject().put("fnid", fnid));
    }

    private void homes(Call c, Auth a) throws JSONException {
        JSONObject b = c.jsonBody();
        int serial = b.getInt("serial");
        JSONArray relays = b.getJSONArray("relays");
        if (relays.length() == 0 || relays.length() > 8) {
            throw new HttpError(400, "bad_request", "1 to 8 relays");
        }
        if (a.user.homes != null && serial <= a.user.homes.getInt("serial")) {
            throw new HttpError(409, "stale_serial", "serial must grow, now at " + a.user.homes.getInt("serial"));
        }
        a.user.homes = new JSONObject().put("fnid", a.user.fnid).put("serial", serial).put("relays", relays)
                .put("sig", b.getString("sig"));
        c.json(200, new JSONObject().put("serial", serial));
    }

    private int updateSet(JSONObject b, User u, boolean deliveryTokens) throws JSONException {
        Set<String> set = deliveryTokens ? u.deliveryTokens : u.contactLinks;
        JSONArray add = b.optJSONArray("add");
        JSONArray revoke = b.optJSONArray("revoke");
        for (int i = 0; revoke != null && i < revoke.length(); i++) {
            set.remove(revoke.getString(i));
        }
        for (int i = 0; add != null && i < add.length(); i++) {
            String value = add.getString(i);
            if (value.length() < 8 || value.length() > 256) {
                throw new HttpError(400, "bad_request", "tokens are 8 to 256 characters");
            }
            for (User other : state.users.values()) {
                if (other != u && (deliveryTokens ? other.deliveryTokens : other.contactLinks).contains(value)) {
                    throw new HttpError(409, "token_taken", "that token is in use");
                }
            }
            set.add(value);
        }
        if (set.size() > 1000) {
            throw new HttpError(400, "too_many", "at most 1000 at a time");
        }
        return set.size();
    }

    private void report(Call c, Auth a) throws JSONException {
        state.rateLimit("report:" + a.user.id, 20, 3_600_000L);
        JSONObject b = c.jsonBody();
        if (state.users.get(b.optLong("about", -1)) == null) {
            throw new HttpError(404, "unknown_user", "no such user to report");
        }
        if (b.optString("kind").isEmpty() || b.optString("reason").isEmpty()) {
            throw new HttpError(400, "bad_request", "kind and reason are required");
        }
        state.reports.add(new JSONObject(b.toString()).put("reporter", a.user.id).put("at", System.currentTimeMillis()));
        c.json(200, new JSONObject());
    }

    /** POST wipe {device, instruction}: an erase order for one of the caller's own devices. */
    private void wipe(Call c, Auth a) throws JSONException {
        JSONObject b = c.jsonBody();
        String device = b.getString("device");
        Device d = devices.get(device);
        if (d == null || d.userId != a.user.id) {
            throw new HttpError(404, "not_found", "no such device on this account");
        }
        String instruction = b.getString("instruction");
        JSONObject order;
        try {
            order = new JSONObject(instruction);
        } catch (JSONException e) {
            throw new HttpError(400, "bad_request", "instruction must be a JSON object");
        }
        if (!device.equals(order.optString("device")) || !order.has("at") || order.optString("sig").isEmpty()) {
            throw new HttpError(400, "bad_request", "the order must name the device and carry at and sig");
        }
        wipeOrders.put(device, instruction);
        c.json(200, new JSONObject());
    }

    /** TURN REST-API credentials: username "<expiry>:<user>", credential base64 HMAC-SHA1(secret, username). */
    private void turn(Call c, Auth a) throws JSONException {
        if (state.turnUrls == null) {
            throw new HttpError(404, "no_turn", "this relay offers no TURN service");
        }
        String username = (System.currentTimeMillis() / 1000 + 86400) + ":" + a.user.id;
        String credential;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(state.turnSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            credential = State.b64(mac.doFinal(username.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        c.json(200, new JSONObject().put("urls", new JSONArray(state.turnUrls)).put("username", username)
                .put("credential", credential).put("ttl", 86400));
    }

    private void logRoute(Call c, String what) throws JSONException {
        int size = log.size();
        switch (what) {
            case "head": {
                String root = State.b64(log.root(size));
                c.json(200, new JSONObject().put("size", size).put("root", root).put("audience", state.audience)
                        .put("signature", State.b64(state.issuerSign("fnkt-v1|" + size + "|" + root))));
                return;
            }
            case "consistency": {
                int from = intParam(c, "from");
                int to = intParam(c, "to");
                if (from < 1 || from > to || to > size) {
                    throw new HttpError(400, "bad_range", "need 0 < from <= to <= " + size);
                }
                c.json(200, new JSONObject().put("proof", b64List(log.consistency(from, to))));
                return;
            }
            case "inclusion": {
                int index = intParam(c, "index");
                int treeSize = intParam(c, "size");
                if (index < 0 || index >= treeSize || treeSize > size) {
                    throw new HttpError(400, "bad_range", "need 0 <= index < size <= " + size);
                }
                c.json(200, new JSONObject().put("leaf", State.b64(log.leaf(index))).put("index", index)
                        .put("size", treeSize).put("proof", b64List(log.inclusion(index, treeSize))));
                return;
            }
            default:
                throw new HttpError(404, "not_found", "no route log/" + what);
        }
    }

    // ---- helpers ----

    private static JSONArray b64List(List<byte[]> list) {
        JSONArray out = new JSONArray();
        for (byte[] b : list) {
            out.put(State.b64(b));
        }
        return out;
    }

    private static int intParam(Call c, String name) {
        try {
            return Integer.parseInt(c.query.get(name));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad_request", name + " must be a number");
        }
    }

    private User userById(String text) {
        User u = state.users.get(MessengerApi.parseId(text));
        if (u == null) {
            throw new HttpError(404, "unknown_user", "no such user");
        }
        return u;
    }

    /** A base64 field of the given length (-1 = any non-empty), else 400. */
    private static byte[] bytes(JSONObject o, String field, int length) {
        String text = o.optString(field);
        byte[] b = text.isEmpty() ? new byte[0] : State.unb64(text, field);
        if (length >= 0 ? b.length != length : b.length == 0) {
            throw new HttpError(400, "bad_request", field + " must be " + (length >= 0 ? length + " bytes" : "present"));
        }
        return b;
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int off = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, off, p.length);
            off += p.length;
        }
        return out;
    }
}
