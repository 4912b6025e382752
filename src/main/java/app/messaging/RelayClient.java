/*
 * Wraps a relay's JSON-over-HTTP API on OkHttp: device registration, key and device lookups,
 * message sending and fetching, groups, attachments, delivery keys and reports. Each call builds
 * its URL with buildUrl and runs through execute. Execute uses buildRequest to choose auth: a
 * cached or freshly minted bearer token plus signed proof headers, or Basic auth from username and
 * apiKey. Execute then uses checkResponse to record the relay's clock offset and turn error
 * statuses into exceptions. requestJson parses the body with readJson. Until setIdentity installs
 * authState, every request uses Basic auth. In anonymousMode, lookups of accounts other than
 * cachedUserId go through the anonymous client instead.
 */
package app.messaging;

import java.io.IOException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.Strings;
import app.model.Ed25519;
import app.model.KeyLengthException;
import app.model.MlKemKeyPair;
import app.model.PqKem;
import app.model.PqPreKey;
import app.model.PreKey;
import app.model.PreKeyStore;
import app.model.ProtocolLabels;
import app.model.SeedKeyPair;
import app.model.WireCodec2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSASigner;

public final class RelayClient {
    /**
     * Spaces are removed in the constructor. It is joined with username to form the Basic
     * credential.
     */
    public final String apiKey;
    /**
     * First path segment that buildPath puts before the versioned prefix. The constructor always
     * sets it to "api".
     */
    public final String apiSegment;
    /**
     * Built by BridgeDnsResolver.buildDnsClient. Most calls use it, but fetchMessages uses the
     * client from lazyHelper instead.
     */
    public final OkHttpClient httpClient;
    /**
     * Null until setIdentity runs. While it is null, buildRequest sends Basic auth and execute
     * does not retry a 401. Its cached and basicOnly fields are changed by buildRequest and
     * execute across requests.
     */
    public TokenState authState;

    /**
     * Trailing slashes are stripped before parsing, so buildUrl's added segments follow the base
     * path directly.
     */
    public final HttpUrl baseUrl;
    /**
     * Maps a user id to a cap string, or null when none is known. It is consulted only for
     * anonymous lookups of other accounts. It is volatile so a replacement set on one thread is
     * seen by others.
     */
    public volatile Function1 capResolver;

    public final String username;
    /**
     * Created on first getValue by RequestFactory with selector 0. fetchMessages casts its value
     * to an OkHttpClient.
     */
    public final Lazy lazyHelper;
    /**
     * Created on first getValue by RequestFactory with selector 1. getAnonClient casts its value
     * to AnonRelayClient.
     */
    public final Lazy lazyAnonClient;

    /**
     * When true, fetchKeys and fetchDevices send lookups of any id other than cachedUserId to the
     * anonymous client.
     */
    public volatile boolean anonymousMode;
    /**
     * The id treated as the own account in anonymous mode. When it is null, every id counts as
     * another account and goes the anonymous route.
     */
    public volatile Long cachedUserId;

    /**
     * Static, so every instance shares it. It is placed into the User-Agent of every request and
     * of the token mint call.
     */
    public static volatile String appVersion = "0";

    public static final MediaType jsonType = MediaType.get("application/json");
    public static final MediaType binaryType = MediaType.get("application/octet-stream");

    /**
     * The base URL must be absolute, because HttpUrl.get throws IllegalArgumentException on a
     * string it cannot parse.
     */
    public RelayClient(String baseUrl, String username, String apiKey) {
        OkHttpClient client = BridgeDnsResolver.buildDnsClient();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.username = username;
        this.apiSegment = "api";
        this.httpClient = client;
        // All trailing slashes go, so a base ending in "//" ends up with none.
        String trimmed = StringsKt.trimEnd(baseUrl, new char[] { '/' });
        Intrinsics.checkNotNullParameter(trimmed, "<this>");
        this.baseUrl = HttpUrl.get(trimmed);
        this.lazyHelper = LazyKt.lazy(new RequestFactory(this, 0));
        // Only the space character is removed, so "ab cd" becomes "abcd", while tabs or newlines
        // stay in the key.
        this.apiKey = StringsKt.replace(apiKey, " ", "", false);
        this.lazyAnonClient = LazyKt.lazy(new RequestFactory(this, 1));
        // No cap is known for anyone until one is set.
        this.capResolver = (Function1) userId -> null;
    }

    /**
     * Replaces the token state, so a token cached under a previous identity is not reused. The same
     * device (id and signing key) keeps its state, so a fetch that sets it again does not mint anew.
     */
    public final void setIdentity(PreKeyStore identity) {
        Intrinsics.checkNotNullParameter(identity, "identity");
        TokenState current = this.authState;
        // Arrays.equals compares key bytes by content. Re-installing the same device keeps its
        // cached token and basicOnly flag instead of discarding them.
        if (current != null && current.deviceId.equals(identity.deviceId)
                && java.util.Arrays.equals(current.signingKey.publicKey, identity.signingKey.publicKey)) {
            return;
        }
        // The minting function is bound to this client, so TokenState mints through mintToken
        // here. buildRequest calls it with the device id and the Base64 signing public key.
        Function2 mint = (Function2) (deviceIdArg, publicKeyB64) -> mintToken((String) deviceIdArg, (String) publicKeyB64);
        String deviceId = identity.deviceId;
        SeedKeyPair signingKey = identity.signingKey;
        this.authState = new TokenState(deviceId, signingKey, mint);
    }

    /**
     * Mints a bearer token for the device at "/account/token", sent with Basic auth so minting
     * never needs a token itself. A 404 throws NoRouteException (the relay has no token route);
     * any other non-success status gives null. The reply carries "token" and its lifetime in
     * seconds as "ttl_seconds" (the token lasts an hour when the relay leaves it out).
     */
    public final MintedToken mintToken(String deviceId, String publicKeyB64) {
        try {
            // The public key goes under "ik_sig" because it is the device's signing key, matching
            // the field registerDevice publishes.
            JSONObject body = new JSONObject().put("device_id", deviceId).put("ik_sig", publicKeyB64);
            Request.Builder builder = new Request.Builder();
            builder.url(buildUrl("/account/token", MapsKt.emptyMap()));
            builder.header("Accept", "application/json");
            builder.header("User-Agent", "GalretiaMessenger/" + appVersion + " (Android)");
            builder.header("Authorization", basicAuthHeader());
            builder.method("POST", RequestBody.create(body.toString(), jsonType));
            // try-with-resources closes the response on every path, including the 404 throw and a
            // JSON error.
            try (Response response = httpClient.newCall(builder.build()).execute()) {
                if (response.code() == 404) {
                    throw new NoRouteException("/account/token");
                }
                if (!response.isSuccessful()) {
                    return null;
                }
                JSONObject reply = readJson(response);
                // getString throws JSONException when "token" is missing. That exception reaches
                // buildRequest's general catch and causes a Basic fallback.
                return new MintedToken(reply.getString("token"), reply.optInt("ttl_seconds", 3600));
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as IOException and JSONException are rethrown unchanged even
            // though this method does not declare them.
            throw sneakyThrow(undeclared);
        }
    }

    public final AnonRelayClient getAnonClient() {
        // The anonymous client is built on the first call and reused after that.
        return ((AnonRelayClient) lazyAnonClient.getValue());
    }

    /**
     * Example: username "u" and key "k" give "u:k", whose UTF-8 bytes encode to "dTpr", producing
     * "Basic dTpr".
     */
    public final String basicAuthHeader() {
        byte[] bytes = (this.username + ":" + this.apiKey).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        String encodeToString = Base64.getEncoder().encodeToString(bytes);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
        return "Basic ".concat(encodeToString);
    }

    /**
     * Consumes the response body, so the caller can only close the response afterwards. Any
     * failure to read or parse gives false rather than an exception. A reply counts as replayed if
     * its "code" is "proof_replayed" or its "message" contains "already used" in any case, so
     * "Nonce Already Used" returns true.
     */
    public static boolean isProofReplayed(Response response) {
        Object bodyResult;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                bodyResult = body.string();
            } else {
                bodyResult = null;
            }
        } catch (Throwable th) {
            bodyResult = ResultKt.createFailure(th);
        }
        // A Result.Failure marker stands for a failed step and is turned into null here, so read
        // errors fall through to false.
        String text = (String) (bodyResult instanceof Result.Failure ? null : bodyResult);
        if (text == null) {
            return false;
        }
        Object jsonResult;
        try {
            jsonResult = new JSONObject(text);
        } catch (Throwable th) {
            jsonResult = ResultKt.createFailure(th);
        }
        JSONObject jSONObject = (JSONObject) (!(jsonResult instanceof Result.Failure) ? jsonResult : null);
        if (jSONObject == null) {
            return false;
        }
        if (Intrinsics.areEqual(jSONObject.optString("code"), "proof_replayed")) {
            return true;
        }
        String message = jSONObject.optString("message");
        Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
        // The last argument makes the match ignore case.
        return StringsKt.contains((CharSequence) message, (CharSequence) "already used", true);
    }

    /**
     * Leading and trailing slashes are trimmed, so "/e2e/messages" becomes
     * "api/galretia/v1/e2e/messages".
     */
    public final String buildPath(String relativePath) {
        // relativePath is appended with no separator, so it must begin with "/". A bare
        // "e2e/messages" would fuse with the version segment as "v1e2e/messages".
        return StringsKt.trim(this.apiSegment + "/galretia/v1" + relativePath, new char[] { '/' });
    }

    /**
     * addPathSegments splits the path on "/" and encodes each segment. Query pairs are added in
     * the map's iteration order, and each key and value is cast to String.
     */
    public final HttpUrl buildUrl(String relativePath, Map query) {
        HttpUrl.Builder newBuilder = this.baseUrl.newBuilder();
        newBuilder.addPathSegments(buildPath(relativePath));
        for (Map.Entry entry : (Set<Map.Entry>) query.entrySet()) {
            newBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return newBuilder.build();
    }

    /**
     * The well-known path sits outside the "api/galretia/v1" prefix, but the leading-slash form is
     * still what gets signed.
     */
    public final JSONObject fetchRelayInfo() throws MalformedResponseException, NoSuchAlgorithmException {
        HttpUrl.Builder newBuilder = this.baseUrl.newBuilder();
        newBuilder.addPathSegments(".well-known/galretia/relay");
        // The request has no body, so its proof signs the hash of zero bytes. The reply is parsed
        // like any other relay JSON reply.
        return requestJson("GET", newBuilder.build(), "/.well-known/galretia/relay", null, httpClient);
    }

    /**
     * Returns null both when the relay answers 404 and when the reply has no non-empty "fnid".
     * Other errors from checkResponse still propagate.
     */
    public final String lookupFnid(String handle) throws MalformedResponseException, NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(handle, "handle");
        String fnid = null;
        try {
            if (false) {
                throw (NoRouteException) null;
            }
            // optString yields an empty string when "fnid" is absent, which the length check turns
            // into null.
            String found = getJson(this, "/e2e/account/identity/".concat(handle)).optString("fnid");
            if (found.length() != 0) {
                fnid = found;
            }
        } catch (NoRouteException unused) {
            // unknown handle
        }
        return fnid;
    }

    /**
     * The exact UTF-8 bytes posted are the ones buildRequest hashes into the proof, so the signed
     * body hash always matches what is sent.
     */
    public final JSONObject postJson(String path, JSONObject body) throws MalformedResponseException,
            NoSuchAlgorithmException {
        HttpUrl url = buildUrl(path, MapsKt.emptyMap());
        String text = body.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        byte[] jsonBytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(jsonBytes, "getBytes(...)");
        return requestJson("POST", url, path, jsonBytes, httpClient);
    }

    /**
     * The mask clears arguments: bit 0x8 drops deliveryKey and bit 0x80 drops intro. The token is
     * always null, and silent and urgent are always false. For example, mask 0x88 clears both, so
     * the request falls back to from_device.
     */
    public static JSONObject sendMessagesDefault(RelayClient client, long to, ArrayList messages, String fromDevice,
            String deliveryKey, String intro, int mask) throws MalformedResponseException, NoSuchAlgorithmException,
            JSONException {
        return client.sendMessages(to, messages, fromDevice, (mask & 8) != 0 ? null : deliveryKey, null, false, false,
                (mask & 0x80) != 0 ? null : intro);
    }

    /**
     * Exactly one sender field is written, in the order token, key, intro, then from_device. For
     * example, with both deliveryKey and intro given, only "delivery_key" is sent.
     */
    public final JSONObject sendMessages(long to, ArrayList messages, String fromDevice, String deliveryKey,
            String deliveryToken, boolean silent, boolean urgent, String intro) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        Intrinsics.checkNotNullParameter(fromDevice, "fromDevice");

        JSONObject b = new JSONObject().put("to", to);
        if (deliveryToken != null) {
            b.put("delivery_token", deliveryToken);
        } else if (deliveryKey != null) {
            b.put("delivery_key", deliveryKey);
        } else if (intro != null) {
            b.put("intro", intro);
        } else {
            b.put("from_device", fromDevice);
        }

        if (silent) {
            b.put("silent", true);
        }

        if (urgent) {
            b.put("urgent", true);
        }

        JSONArray envelopes = new JSONArray();
        // Each list element must be a DeviceEnvelope, or the cast throws ClassCastException. Each
        // one becomes a target device, payload and envelope id.
        for (DeviceEnvelope envelope : (ArrayList<DeviceEnvelope>) messages) {
            envelopes.put(new JSONObject().put("to_device", envelope.deviceId).put("payload", envelope.payload)
                    .put("envelope_id", envelope.envelopeId));
        }

        // JSONObject.put returns the same object, so the request is the body built above with
        // "messages" added.
        JSONObject request = b.put("messages", envelopes);
        Intrinsics.checkNotNullExpressionValue(request, "put(...)");
        return postJson("/e2e/messages", request);
    }

    public final void ensureGroupSealed(String gid, String ownerKey, String rosterBlob, List tags, String sig)
            throws MalformedResponseException, NoSuchAlgorithmException, JSONException {
        JSONObject g = new JSONObject()
                .put("gid", gid)
                .put("owner_key", ownerKey)
                .put("roster_blob", rosterBlob)
                .put("tags", new JSONArray(tags))
                .put("sig", sig);
        Intrinsics.checkNotNullExpressionValue(g, "put(...)");

        // The reply must carry "gid", "owner_key" and "roster_blob" as strings. getString throws
        // JSONException when any of them is absent.
        JSONObject sealed = postJson("/e2e/groups/sealed", g);
        Intrinsics.checkNotNullExpressionValue(sealed.getString("gid"), "getString(...)");
        Intrinsics.checkNotNullExpressionValue(sealed.getString("owner_key"), "getString(...)");
        Intrinsics.checkNotNullExpressionValue(sealed.getString("roster_blob"), "getString(...)");
        sealed.optInt("roster_version", 1);
    }

    public final ArrayList<SealedGroup> fetchGroups(List tags) throws MalformedResponseException, NoSuchAlgorithmException,
            JSONException {
        JSONObject a = new JSONObject().put("tags", new JSONArray(tags));
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        // A reply without "groups" is treated as an empty array, giving an empty list.
        JSONArray groups = postJson("/e2e/groups/fetch", a).optJSONArray("groups");
        if (groups == null) {
            groups = new JSONArray();
        }

        IntRange range = RangesKt.until(0, groups.length());
        // The range size is used as the initial capacity, so the list is sized exactly once.
        int size = CollectionsKt.collectionSizeOrDefault(range, 10);
        ArrayList<SealedGroup> result = new ArrayList<>(size);

        IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            JSONObject group = groups.getJSONObject(iterator.nextInt());

            // Each entry needs "gid", "owner_key" and "roster_blob", or getString throws and the
            // whole fetch fails. "roster_version" defaults to 1.
            String gid = group.getString("gid");
            Intrinsics.checkNotNullExpressionValue(gid, "getString(...)");
            String ownerKey = group.getString("owner_key");
            Intrinsics.checkNotNullExpressionValue(ownerKey, "getString(...)");
            String rosterBlob = group.getString("roster_blob");
            Intrinsics.checkNotNullExpressionValue(rosterBlob, "getString(...)");
            int rosterVersion = group.optInt("roster_version", 1);

            result.add(new SealedGroup(rosterVersion, gid, ownerKey, rosterBlob));
        }

        return result;
    }

    public final String uploadAttachment(byte[] blob) {
        try {
            HttpUrl url = buildUrl("/e2e/attachments", MapsKt.emptyMap());
            // The blob is sent as application/octet-stream, and the proof hashes these raw bytes.
            Response response = execute("POST", url, "/e2e/attachments", blob, binaryType, httpClient);
            String id;
            try {
                // The reply's "id" names the stored attachment. A reply without it throws
                // JSONException.
                id = readJson(response).getString("id");
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // The response is closed on the error path before the exception propagates.
                    // closeFinally records any close failure as suppressed.
                    CloseableKt.closeFinally(response, e);
                }
            }
            CloseableKt.closeFinally(response, null);
            Intrinsics.checkNotNullExpressionValue(id, "use(...)");
            return id;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final void reportContent(long about, String kind, String reason, String content, String note)
            throws NoSuchAlgorithmException, JSONException {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(note, "note");

        // org.json's put with a null value removes the key, so a null kind or reason leaves that
        // field out.
        String d = new JSONObject()
                .put("about", about)
                .put("kind", kind)
                .put("reason", reason)
                .put("content", content)
                .put("note", note)
                .toString();

        Intrinsics.checkNotNullExpressionValue(d, "toString(...)");

        // execute has already run checkResponse, so reaching the close means the relay accepted
        // the report. The reply body is never read.
        Response r = execute("POST", buildUrl("/e2e/moderation/report", MapsKt.emptyMap()), "/e2e/moderation/report",
                d.getBytes(Charsets.UTF_8), jsonType, httpClient);

        try {
            r.close();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(r, e);
            }
        }
        CloseableKt.closeFinally(r, null);
    }

    public final void uploadDeliveryKey(byte[] digest) throws MalformedResponseException, NoSuchAlgorithmException,
            JSONException {
        JSONObject a = new JSONObject();

        // Only a digest is uploaded, never a key. For example, a 32-byte digest becomes a
        // 44-character Base64 string.
        String b = Base64.getEncoder().encodeToString(digest);
        Intrinsics.checkNotNullExpressionValue(b, "encodeToString(...)");

        JSONObject withDigest = a.put("digest", b);
        Intrinsics.checkNotNullExpressionValue(withDigest, "put(...)");

        postJson("/e2e/delivery-key", withDigest);
    }

    public final void updateDeliveryTokens(List add, List revoke) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        // Both lists are sent as JSON arrays in one request, and either may be empty.
        JSONObject a = new JSONObject().put("add", new JSONArray(add)).put("revoke", new JSONArray(revoke));
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        postJson("/e2e/delivery-tokens", a).optInt("remaining", 0);
    }

    public final void updateContactLinks(List add, List revoke) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        // Additions and revocations travel together in one request, and the reply is not used.
        JSONObject a = new JSONObject().put("add", new JSONArray(add)).put("revoke", new JSONArray(revoke));
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        postJson("/e2e/contact-links", a);
    }

    public final JSONObject registerHomes(int serial, String sig, List relays) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        // A null sig is left out, since put with null removes the mapping.
        JSONObject a = new JSONObject().put("serial", serial).put("relays", new JSONArray(relays)).put("sig", sig);
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        return postJson("/e2e/account/homes", a);
    }

    public final JSONObject requestJson(String httpMethod, HttpUrl requestUrl, String relativePath, byte[] jsonBytes,
            OkHttpClient client) throws MalformedResponseException, NoSuchAlgorithmException {
        // execute has already thrown for any non-success status, so readJson only sees accepted
        // replies.
        Response response = execute(httpMethod, requestUrl, relativePath, jsonBytes, jsonType, client);

        JSONObject json;
        try {
            json = readJson(response);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // The response is closed before a parse exception propagates. On success it is
                // closed just below.
                CloseableKt.closeFinally(response, e);
            }
        }
        CloseableKt.closeFinally(response, null);
        return json;
    }

    /**
     * A missing or blank body yields an empty object, so callers' opt* lookups return their
     * defaults. For example, a body of "  " gives {}. Text that is not a JSON object, such as
     * "[]", throws MalformedResponseException.
     */
    public static JSONObject readJson(Response response) throws MalformedResponseException {
        ResponseBody body = response.body();
        String text;
        if (body != null) {
            try {
                text = body.string();
            } catch (IOException e) {
                // An IOException from reading the body is rethrown unchanged without being
                // declared.
                throw sneakyThrow(e);
            }
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        if (StringsKt.isBlank(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new MalformedResponseException("relay returned a body that is not a JSON object: " + e);
        }
    }

    /**
     * Runs on every response, successful or not. First it records the relay's clock offset from
     * the Date header. Then, for a non-success status, it reads and closes the body and throws a
     * status-specific exception. A successful response is returned to the caller with its body
     * unread.
     */
    public static void checkResponse(Response response, String relativePath) {
        try {
            String dateStr = response.header("Date");
            long currentTimeMillis = System.currentTimeMillis();
            if (dateStr != null) {
                // Parses the RFC 1123 form used in HTTP Date headers. The strict setting makes a
                // malformed header fail, so no offset is recorded for it.
                DateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                sdf.setLenient(false);
                Object parsedDate;
                try {
                    Date date = sdf.parse(dateStr);
                    if (date != null) {
                        parsedDate = date.getTime();
                    } else {
                        parsedDate = null;
                    }
                } catch (Throwable e) {
                    parsedDate = ResultKt.createFailure(e);
                }
                Long serverTime = (Long) (parsedDate instanceof Result.Failure ? null : parsedDate);
                if (serverTime != null) {
                    // Example: a relay clock 5 seconds ahead of the local clock stores an offset
                    // of +5000 ms. The header has one-second precision, so the offset can be off
                    // by up to a second.
                    long serverMillis = serverTime;
                    // remember how far the local clock is off from the relay's
                    synchronized (BridgeDnsResolver.offsetLock) {
                        // The offset and the time it was taken are written together under one
                        // lock, so readers never see one updated without the other.
                        BridgeDnsResolver.serverOffsetMillis = serverMillis - currentTimeMillis;
                        BridgeDnsResolver.offsetFetchedAt = currentTimeMillis;
                    }
                }
            }

            if (response.isSuccessful()) {
                return;
            }

            ResponseBody body = response.body();
            String bodyText;
            if (body != null) {
                // The error body is read in full before closing, so it can be parsed twice below.
                bodyText = body.string();
            } else {
                bodyText = null;
            }
            if (bodyText == null) {
                bodyText = "";
            }
            // The status is read before close, and headers remain readable after close.
            int status = response.code();
            response.close();

            Object messageResult;
            try {
                messageResult = new JSONObject(bodyText).optString("message");
            } catch (Throwable e) {
                messageResult = ResultKt.createFailure(e);
            }
            String errorText = (String) (messageResult instanceof Result.Failure ? null : messageResult);
            if (errorText == null) {
                errorText = "";
            }
            // The JSON "message" is preferred. For example, {"message":""} or a non-JSON body
            // falls back to the raw body text.
            if (StringsKt.isBlank(errorText)) {
                errorText = bodyText;
            }

            ServiceException error;
            if (status == 401) {
                error = new DecodeException("relay refused the credential", null);
            } else if (status == 429) {
                String retry = response.header("Retry-After");
                // Retry-After is parsed only as whole seconds. "120" gives 120, while an HTTP-date
                // value gives null.
                error = new RateLimitedException(retry != null ? StringsKt.toIntOrNull(retry) : null, null);
            } else if (status == 451) {
                error = new ConnectFailedException(
                        "Galretia isn't available in your country yet. This isn't a problem with your account or your connection.",
                        null);
            } else if (status == 403) {
                Object codeResult;
                try {
                    codeResult = new JSONObject(bodyText).optString("code");
                } catch (Throwable e) {
                    codeResult = ResultKt.createFailure(e);
                }
                // A 403 whose JSON "code" is "email_unverified" gets its own error. Any other 403
                // becomes a status error.
                error = Intrinsics.areEqual((String) (codeResult instanceof Result.Failure ? null : codeResult),
                        "email_unverified")
                        ? new RelayIoException("this account's email address has not been confirmed yet", null)
                        : new RelayStatusException(status, errorText);
            } else if (status == 404) {
                // The exception carries the unprefixed relative path, such as "/e2e/messages".
                error = new NoRouteException(relativePath);
            } else {
                error = new RelayStatusException(status, errorText);
            }
            throw error;
        } catch (Throwable undeclared) {
            // The mapped exceptions and any IOException from reading the body are rethrown
            // unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    public final Request buildRequest(String httpMethod, HttpUrl requestUrl, String relativePath, byte[] body,
            MediaType bodyType) throws NoSuchAlgorithmException {
        // The explicit offset and length send the whole array.
        RequestBody requestBody = body != null ? RequestBody.create(body, bodyType, 0, body.length) : null;
        Request.Builder builder = new Request.Builder();
        builder.url(requestUrl);
        builder.header("Accept", "application/json");
        builder.header("User-Agent", "GalretiaMessenger/" + appVersion + " (Android)");
        // A GET never carries a body, but its proof still signs the hash of zero bytes.
        if (httpMethod.equals("GET")) {
            builder.get();
        } else {
            // OkHttp rejects POST and other body methods without a body, so a null body becomes an
            // empty JSON body.
            if (body == null) {
                byte[] empty = new byte[0];
                MediaType type = RelayClient.jsonType;
                requestBody = RequestBody.create(empty, type, 0, 0);
            }
            builder.method(httpMethod, requestBody);
        }

        // The hash covers exactly the bytes sent. With no body it is the hash of zero bytes.
        byte[] bodyBytes;
        if (body == null) {
            bodyBytes = new byte[0];
        } else {
            bodyBytes = body;
        }

        // The labeled blocks produce one of two outcomes. Breaking out of "resolved" keeps a
        // bearer token. Breaking out of "fallback", or falling through, sets the token to null,
        // which selects Basic auth below.
        TokenState tokenState = this.authState;
        String token;
        resolved: {
            fallback: {
                if (tokenState != null) {
                    // Token expiry is kept in whole seconds since the epoch.
                    long now = System.currentTimeMillis() / 1000;
                    // basicOnly is set only when the relay lacks the mint route. It stops further
                    // mint attempts until execute clears it after a non-replay 401.
                    if (!tokenState.basicOnly) {
                        // Example: with expiresAt 1000, the token is reused at now 939 (940 >
                        // 939), and a new one is minted at now 940.
                        CachedToken cached = tokenState.cached;
                        // reuse the cached token while it has more than a minute left
                        if (cached != null && cached.expiresAt - 60 > now) {
                            token = (String) cached.value;
                            break resolved;
                        }
                        MintedToken minted;
                        try {
                            if (false) {
                                throw (NoRouteException) null;
                            }
                            Function2 mint = tokenState.mint;
                            String deviceId = tokenState.deviceId;
                            byte[] publicKey = tokenState.signingKey.publicKey;
                            String publicKeyB64 = Base64.getEncoder().encodeToString(publicKey);
                            Intrinsics.checkNotNullExpressionValue(publicKeyB64, "encodeToString(...)");
                            // Minting runs synchronously inside request building, so the first
                            // request after setIdentity makes an extra round trip to mintToken,
                            // which itself uses Basic auth.
                            minted = (MintedToken) mint.invoke(deviceId, publicKeyB64);
                        } catch (NoRouteException e) {
                            TokenState.warn("no token: relay has no /account/token route; falling back to Basic, which /e2e/* refuses. Calls and device registration will fail until this is fixed. ["
                                    + e + "]");
                            // Setting basicOnly makes later requests skip minting and go straight
                            // to Basic.
                            tokenState.basicOnly = true;
                            break fallback;
                        } catch (Exception e) {
                            // Other failures leave basicOnly unset, so the next request tries to
                            // mint again.
                            TokenState.warn("no token: minting failed (" + e.getClass().getSimpleName() + ": "
                                    + e.getMessage() + "); falling back to Basic, which /e2e/* refuses.");
                            break fallback;
                        }
                        if (minted != null) {
                            String value = minted.token;
                            // Example: now 1000 with a lifetime of 3600 gives expiresAt 4600. The
                            // token is reused until now reaches 4540.
                            long expiresAt = now + minted.lifetimeSeconds;
                            tokenState.cached = new CachedToken(expiresAt, value);
                            token = minted.token;
                            break resolved;
                        }
                        // A null result from a non-success status also falls back to Basic for
                        // this request only.
                        TokenState.warn("no token: /account/token answered a non-success status; falling back to Basic, which /e2e/* refuses.");
                    }
                }
            }
            token = null;
        }

        if (token == null) {
            builder.header("Authorization", basicAuthHeader());
        } else {
            builder.header("Authorization", "Bearer ".concat(token));
            // authState is read again here, and the proof is signed with the signing key it holds
            // at this moment.
            TokenState signer = this.authState;
            if (signer != null) {
                // request proof: method, path, timestamp, nonce and body hash signed with the device key
                Pair[] headers = new Pair[3];
                // The proof timestamp is taken separately from the expiry clock above, in seconds.
                long timestamp = System.currentTimeMillis() / 1000;
                Intrinsics.checkNotNullParameter(relativePath, "path");
                String timestampText = String.valueOf(timestamp);
                String nonce = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                // The body hash is rendered as lowercase hex. "%02x" on a negative Byte adds 256,
                // so every byte gives exactly two characters and the digest is 64 characters long.
                byte[] bodyHash = MessageDigest.getInstance("SHA-256").digest(bodyBytes);
                Intrinsics.checkNotNullExpressionValue(bodyHash, "digest(...)");
                // The signed text is method, relative path, timestamp, nonce and hex body hash,
                // joined by newlines. The limit of -1 means the hash is never truncated. The query
                // string is not included.
                byte[] signedBytes = (httpMethod + "\n" + relativePath + "\n" + timestampText + "\n" + nonce + "\n"
                        + ArraysKt.joinToString(bodyHash, "", "", "", -1, "...",
                                (Function1<Byte, CharSequence>) b -> String.format("%02x", b)))
                        .getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(signedBytes, "getBytes(...)");
                headers[0] = new Pair("X-FN-Timestamp", timestampText);
                headers[1] = new Pair("X-FN-Nonce", nonce);
                // The Ed25519 signature over those bytes is encoded by Strings.encodeString for
                // the header.
                String signature = Strings.encodeString("encodeToString(...)", Ed25519.sign(signer.signingKey, signedBytes));
                headers[2] = new Pair("X-FN-Signature", signature);
                // builder.header replaces any earlier value, so each proof header appears exactly
                // once.
                for (Map.Entry entry : (Set<Map.Entry>) MapsKt.mapOf(headers).entrySet()) {
                    builder.header((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return builder.build();
    }

    /**
     * Sends the request once. On a 401, while authState is set, it sends one rebuilt request and
     * passes that second response to checkResponse, so a repeated 401 throws DecodeException. With
     * no authState, a 401 goes straight to checkResponse. IOExceptions are rethrown unchecked.
     */
    public final Response execute(String httpMethod, HttpUrl requestUrl, String relativePath, byte[] body,
            MediaType bodyType, OkHttpClient client) throws NoSuchAlgorithmException {

        Request request = buildRequest(httpMethod, requestUrl, relativePath, body, bodyType);

        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        if (response.code() == 401 && this.authState != null) {
            boolean replayed;
            try {
                // Reading the body here consumes it, which is fine because the first response is
                // closed right after.
                replayed = isProofReplayed(response);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(response, e);
                }
            }
            CloseableKt.closeFinally(response, null);

            // a replayed proof keeps the token; any other 401 drops it and allows minting again
            if (!replayed) {
                TokenState tokenState = this.authState;
                if (tokenState != null) {
                    tokenState.cached = null;
                    // Clearing basicOnly lets a device that had fallen back to Basic try minting
                    // again on the retry.
                    tokenState.basicOnly = false;
                }
            }

            // The request is rebuilt rather than reused, so it gets a new nonce, a new timestamp
            // and possibly a newly minted token. The same body bytes are sent again.
            Request request2 = buildRequest(httpMethod, requestUrl, relativePath, body, bodyType);

            Response response2;
            try {
                // Only one retry is made, and its outcome is final.
                response2 = client.newCall(request2).execute();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            checkResponse(response2, relativePath);
            return response2;
        }
        checkResponse(response, relativePath);
        return response;
    }

    /**
     * Static helper for a GET with no query and no body, using the main client.
     */
    public static JSONObject getJson(RelayClient client, String path) throws MalformedResponseException,
            NoSuchAlgorithmException {
        return client.requestJson("GET", client.buildUrl(path, MapsKt.emptyMap()), path, null, client.httpClient);
    }

    /**
     * Anonymous mode sends lookups of other accounts to the anonymous client with the resolved
     * cap, which may be null. The own account, and every lookup outside anonymous mode, use
     * "/e2e/keys/{id}".
     */
    public final Keys fetchKeys(long userId) throws RelayStatusException, MalformedResponseException,
            UnknownAccount, NoSuchAlgorithmException, JSONException, MessageException {
        if (anonymousMode) {
            Long cached = cachedUserId;
            if (cached == null || userId != cached.longValue()) {
                return getAnonClient().fetchBundles(userId, (String) capResolver.invoke(userId));
            }
        }
        JSONObject response = getJson(this, "/e2e/keys/" + userId);
        JSONArray devices = response.optJSONArray("devices");
        if (devices == null) {
            devices = new JSONArray();
        }
        // An empty or missing "fnid" is reported as null.
        String fnid = response.optString("fnid");
        if (fnid.length() == 0) {
            fnid = null;
        }
        IntRange range = RangesKt.until(0, devices.length());
        ArrayList bundles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            int index = iterator.nextInt();
            JSONObject device = devices.getJSONObject(index);
            Intrinsics.checkNotNullExpressionValue(device, "getJSONObject(...)");
            // Each device entry is parsed by WireCodec2.parsePrekeyBundle. A parse failure ends
            // the whole lookup instead of skipping that device.
            bundles.add(WireCodec2.parsePrekeyBundle(device));
        }
        return new Keys(fnid, bundles);
    }

    /**
     * There are three routes. Example: in anonymous mode with cachedUserId 7, id 7 reads
     * "/e2e/devices/me" and id 8 posts to "/e2e/anon/devices". Outside anonymous mode, any id
     * reads "/e2e/devices/{id}". The device array is returned unparsed.
     */
    public final Directory fetchDevices(long userId) throws RelayStatusException, MalformedResponseException,
            UnknownAccount, NoSuchAlgorithmException, JSONException, MessageException {
        boolean anonymous = this.anonymousMode;
        String noFnid = null;
        if (anonymous) {
            Long cached = cachedUserId;
            if (cached == null || userId != cached.longValue()) {
                AnonRelayClient anonClient = getAnonClient();
                String cap = (String) capResolver.invoke(userId);
                JSONObject body = new JSONObject().put("user_id", userId);
                // The "cap" key is present only when the resolver returns one.
                if (cap != null) {
                    body.put("cap", cap);
                }
                JSONObject response = anonClient.request("POST", "/e2e/anon/devices", body);
                JSONArray dev = response.optJSONArray("devices");
                JSONArray devices = dev == null ? new JSONArray() : dev;
                String fnid = response.optString("fnid");
                String resolved = fnid.length() != 0 ? fnid : noFnid;
                return new Directory(resolved, devices);
            }

            // Your own devices are read from the "me" path rather than by numeric id.
            JSONObject response = getJson(this, "/e2e/devices/me");
            JSONArray dev = response.optJSONArray("devices");
            JSONArray devices = dev == null ? new JSONArray() : dev;
            String fnid = response.optString("fnid");
            Intrinsics.checkNotNull(fnid);
            String resolved = fnid.length() > 0 ? fnid : noFnid;
            return new Directory(resolved, devices);
        }

        JSONObject response = getJson(this, "/e2e/devices/" + userId);
        JSONArray dev = response.optJSONArray("devices");
        JSONArray devices = dev == null ? new JSONArray() : dev;
        String fnid = response.optString("fnid");
        Intrinsics.checkNotNull(fnid);
        String resolved = fnid.length() > 0 ? fnid : noFnid;
        return new Directory(resolved, devices);
    }

    public final ArrayList<Group> listGroups() throws MalformedResponseException, NoSuchAlgorithmException, JSONException {
        // A reply without "groups" gives an empty list. Each entry is parsed by
        // GroupRecords.fromJson, whose failures propagate.
        JSONArray groups = getJson(this, "/e2e/groups").optJSONArray("groups");
        if (groups == null) {
            groups = new JSONArray();
        }

        IntRange range = RangesKt.until(0, groups.length());
        ArrayList<Group> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));

        IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            JSONObject group = groups.getJSONObject(iterator.nextInt());
            Intrinsics.checkNotNullExpressionValue(group, "getJSONObject(...)");
            result.add(GroupRecords.fromJson(group));
        }

        return result;
    }

    /**
     * The messages queued for this device at "/e2e/messages", oldest first: at most limit of them,
     * and only those after since (a relay timestamp in milliseconds) when since is positive. Sent
     * on the 40-second client, since the relay may hold the fetch open. A reply without
     * "messages" gives an empty array.
     */
    public final JSONArray fetchMessages(long since, int limit) throws MalformedResponseException,
            NoSuchAlgorithmException {
        // A LinkedHashMap keeps "limit" before "since". Example: since 0 and limit 50 give
        // "?limit=50", and since 1234 gives "?limit=50&since=1234". The proof signs only
        // "/e2e/messages", without the query.
        Map query = new java.util.LinkedHashMap();
        query.put("limit", String.valueOf(limit));
        if (since > 0) {
            query.put("since", String.valueOf(since));
        }
        JSONObject response = requestJson("GET", buildUrl("/e2e/messages", query), "/e2e/messages", null,
                (OkHttpClient) lazyHelper.getValue());
        JSONArray messages = response.optJSONArray("messages");
        return messages == null ? new JSONArray() : messages;
    }

    /**
     * Builds and posts the device registration: identity keys, the signed prekey with its
     * signatures, one-time prekeys, the optional Dilithium identity and signature, and the KEM
     * prekey. It may set identity.rootKey (the KEM prekey seed).
     */
    public final JSONObject registerDevice(PreKeyStore identity, List preKeys, List pqOneTimePreKeys)
            throws MalformedResponseException, NoSuchAlgorithmException, JSONException {
        Intrinsics.checkNotNullParameter(identity, "identity");
        Intrinsics.checkNotNullParameter(pqOneTimePreKeys, "pqOneTimePreKeys");
        JSONObject withDevice = new JSONObject().put("device_id", identity.deviceId);
        JSONObject withIdentityDh = Strings.putBase64(identity.getIdentityPublicKey(), "encodeToString(...)", withDevice,
                "ik_dh");
        SeedKeyPair signingKey = identity.signingKey;
        JSONObject withIdentitySig = Strings.putBase64(signingKey.publicKey, "encodeToString(...)", withIdentityDh,
                "ik_sig").put("spk_id", identity.signedPreKeyId);

        // the raw X25519 key is the last 32 bytes of its 44-byte SPKI encoding
        Key spkPublic = identity.signedPreKey.getPublic();
        Intrinsics.checkNotNullExpressionValue(spkPublic, "getPublic(...)");
        byte[] spkEncoded = spkPublic.getEncoded();
        // The 12-byte SPKI header is dropped to get the raw 32-byte key. Any other encoding length
        // throws IllegalArgumentException before anything is sent.
        if (spkEncoded.length != 44) {
            String message = "unexpected X25519 SPKI length " + spkEncoded.length;
            throw new IllegalArgumentException(message.toString());
        }
        JSONObject withSpk = Strings.putBase64(ArraysKt.copyOfRange(spkEncoded, 12, spkEncoded.length),
                "encodeToString(...)", withIdentitySig, "spk");

        Key spkPublicForSig = identity.signedPreKey.getPublic();
        Intrinsics.checkNotNullExpressionValue(spkPublicForSig, "getPublic(...)");
        byte[] spkEncodedForSig = spkPublicForSig.getEncoded();
        if (spkEncodedForSig.length != 44) {
            String message = "unexpected X25519 SPKI length " + spkEncodedForSig.length;
            throw new IllegalArgumentException(message.toString());
        }
        // The signed prekey signature is Ed25519 over the raw 32 key bytes. "proto" is set to 3.
        JSONObject withSpkSig = Strings.putBase64(Ed25519.sign(signingKey,
                ArraysKt.copyOfRange(spkEncodedForSig, 12, spkEncodedForSig.length)), "encodeToString(...)", withSpk,
                "spk_sig").put("proto", 3);

        JSONArray prekeys = new JSONArray();
        // Each one-time prekey contributes its id and Base64 public key.
        for (PreKey preKey : (List<PreKey>) preKeys) {
            JSONObject entry = new JSONObject().put("id", preKey.id);
            byte[] pub = preKey.publicKey;
            String encodedPub = Base64.getEncoder().encodeToString(pub);
            Intrinsics.checkNotNullExpressionValue(encodedPub, "encodeToString(...)");
            prekeys.put(entry.put("pub", encodedPub));
        }
        JSONObject withPrekeys = withSpkSig.put("prekeys", prekeys);

        // PreKeyStore keeps the ML-DSA identity seed in chainKey (saved as "ikPQSeed").
        byte[] pqSeed = identity.chainKey;
        if (pqSeed != null) {
            // The ML-DSA-65 public key is derived from the stored seed and published as "ik_pq".
            JSONObject withPqIdentity = Strings.putBase64(new MLDSAPrivateKeyParameters(MLDSAParameters.ml_dsa_65, pqSeed).getPublicKey(),
                    "encodeToString(...)", withPrekeys, "ik_pq");
            Key spkPublicForPq = identity.signedPreKey.getPublic();
            Intrinsics.checkNotNullExpressionValue(spkPublicForPq, "getPublic(...)");
            byte[] spkEncodedForPq = spkPublicForPq.getEncoded();
            if (spkEncodedForPq.length != 44) {
                String message = "unexpected X25519 SPKI length " + spkEncodedForPq.length;
                throw new IllegalArgumentException(message.toString());
            }
            byte[] spkRaw = ArraysKt.copyOfRange(spkEncodedForPq, 12, spkEncodedForPq.length);
            // The seed must be exactly 32 bytes. Any other length throws KeyLengthException with
            // that length.
            if (pqSeed.length != 32) {
                throw new KeyLengthException(pqSeed.length);
            }

            // deterministic ML-DSA-65 signature over the raw signed prekey (no randomness is given)
            byte[] signature;
            try {
                MLDSASigner signer = new MLDSASigner();
                signer.init(true, new MLDSAPrivateKeyParameters(MLDSAParameters.ml_dsa_65, pqSeed));
                signer.update(spkRaw, 0, spkRaw.length);
                signature = signer.generateSignature();
            } catch (CryptoException e) {
                // A CryptoException from the signer is rethrown unchecked.
                throw sneakyThrow(e);
            }
            Intrinsics.checkNotNullExpressionValue(signature, "generateSignature(...)");
            String pqSignature = Base64.getEncoder().encodeToString(signature);
            Intrinsics.checkNotNullExpressionValue(pqSignature, "encodeToString(...)");
            withPqIdentity.put("spk_pq_sig", pqSignature);
        }

        // A missing KEM seed is generated and stored back on identity, so later registrations
        // derive the same KEM key pair.
        // The KEM signed prekey seed lives in rootKey and its id in nextSignedPreKeyId (saved as
        // "pqSpk").
        byte[] kemSeed = identity.rootKey;
        if (kemSeed == null) {
            kemSeed = PqKem.generateKeyPair().seed;
            identity.rootKey = kemSeed;
        }
        // The seed is turned into the KEM key pair whose public half is published as "pqspk".
        MlKemKeyPair kemKeyPair = PqKem.toPqRatchetKey(kemSeed);
        int kemPreKeyId = identity.nextSignedPreKeyId;
        byte[] kemLabel = ProtocolLabels.SPK_LABEL;
        byte[] kemPublic = kemKeyPair.publicKey;
        // The two Ed25519 signatures are built here. "caps_sig" signs CAPS_LABEL followed by the
        // single byte 3, the same 3 sent as "proto". "pqspk_sig" signs SPK_LABEL followed by the
        // KEM public key. Because the labels differ, a signature made for one does not verify as
        // the other.
        JSONObject withKem = Strings.putBase64(Ed25519.sign(signingKey, ArraysKt.plus(kemLabel, kemPublic)),
                "encodeToString(...)",
                Strings.putBase64(kemPublic, "encodeToString(...)",
                        Strings.putBase64(Ed25519.sign(signingKey,
                                ArraysKt.plus(ProtocolLabels.CAPS_LABEL, new byte[]{(byte) 3})),
                                "encodeToString(...)", withPrekeys, "caps_sig").put("pqspk_id", kemPreKeyId),
                        "pqspk"),
                "pqspk_sig");

        JSONArray pqPrekeys = new JSONArray();
        // Post-quantum one-time prekeys carry a signature already stored on each PqPreKey, so none
        // is computed here.
        for (PqPreKey pqPreKey : (List<PqPreKey>) pqOneTimePreKeys) {
            JSONObject entry = new JSONObject().put("id", pqPreKey.id);
            JSONObject withPub = Strings.putBase64(pqPreKey.publicKey, "encodeToString(...)", entry, "pub");
            byte[] sig = pqPreKey.signature;
            String encodedSig = Base64.getEncoder().encodeToString(sig);
            Intrinsics.checkNotNullExpressionValue(encodedSig, "encodeToString(...)");
            pqPrekeys.put(withPub.put("sig", encodedSig));
        }
        JSONObject request = withKem.put("pq_prekeys", pqPrekeys);
        Intrinsics.checkNotNullExpressionValue(request, "put(...)");
        return postJson("/e2e/devices", request);
    }

    /**
     * The unchecked generic cast is erased, so the throwable is thrown as-is and checked
     * exceptions pass through methods that do not declare them. The declared return type lets
     * callers write "throw sneakyThrow(e)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
