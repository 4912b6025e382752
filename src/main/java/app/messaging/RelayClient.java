package app.messaging;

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

import app.files.BufferedBody;
import app.files.HttpClient;
import app.files.HttpFactories;
import app.files.HttpUrl;
import app.files.HttpUrlBuilder;
import app.files.MediaType;
import app.files.Request;
import app.files.RequestBuilder;
import app.files.Response;
import app.files.ResponseBody;
import app.model.DilithiumKeys;
import app.model.Ed25519;
import app.model.KemKeyPair;
import app.model.KemKeys;
import app.model.KeyLengthException;
import app.model.PeerBundle;
import app.model.PqPreKey;
import app.model.PreKey;
import app.model.PreKeyStore;
import app.model.ProtocolLabels;
import app.model.SigningKeyPair;
import app.crypto.dilithium.DilithiumParams;
import app.crypto.dilithium.DilithiumPrivateKey;
import app.crypto.dilithium.DilithiumSigner;
import app.crypto.dilithium.Rounding;
import checks.Intrinsics;
import text.Charsets;
import text.StringExt;
import text.StringUtils;
import lazyinit.LazyFactory;
import core.Failure;
import core.LazyValue;
import core.Pair;
import core.ResultHelpers;
import functions.Function1;
import collections.ArrayUtils;
import collections.Closeables;
import collections.CollectionBuilders;
import collections.EmptyMaps;
import collections.Iterables;
import format.StringConcat;
import ranges.IntIterator;
import ranges.IntRange;
import httputil.Util;
import httpcall.RealCall;
import tokens.CachedToken;
import iobuffer.BufferWriter;
import refs.FunctionReference;
import groups.GroupRecords;
import jsonutil.Base64Json;
import vectors.PolyVecL;
import polys.Poly;
import polys.PolyVecK;
import matrices.MatrixA;
import symmetric.Symmetric;
import digests.KeccakSponge;

public final class RelayClient {
    public final String apiKey;
    public final String apiSegment;
    public final HttpClient httpClient;
    /**
     * Null until setIdentity runs. While null, every request uses Basic auth without proofs.
     */
    public TokenState authState;

    public final HttpUrl baseUrl;
    public volatile Function1 capResolver;

    public final String username;
    public final LazyValue lazyHelper;
    public final LazyValue lazyAnonClient;

    public volatile boolean anonymousMode;
    public volatile Long cachedUserId;

    /**
     * Until set, requests report version "0" in User-Agent.
     */
    public static volatile String appVersion = "0";

    public static final MediaType jsonType = HttpFactories.mediaTypeOf("application/json");
    public static final MediaType binaryType = HttpFactories.mediaTypeOf("application/octet-stream");

    public RelayClient(String baseUrl, String username, String apiKey) {
        HttpClient client = BridgeDnsResolver.buildDnsClient();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.username = username;
        this.apiSegment = "api";
        this.httpClient = client;
        // Trailing slashes are removed, so paths are appended to a single clean base URL.
        String trimmed = StringUtils.trimEnd(baseUrl, '/');
        Intrinsics.checkNotNullParameter(trimmed, "<this>");
        HttpUrlBuilder builder = new HttpUrlBuilder();
        builder.parse(null, trimmed);
        this.baseUrl = builder.build();
        this.lazyHelper = LazyFactory.lazy(new RequestFactory(this, 0));
        // Spaces are removed from the API key, so "ab cd" is sent as "abcd".
        this.apiKey = StringExt.replace(apiKey, " ", "");
        this.lazyAnonClient = LazyFactory.lazy(new RequestFactory(this, 1));
        this.capResolver = new RelayFunctions(2);
    }

    /**
     * Replaces the token state, so a token cached under a previous identity is not reused.
     */
    public final void setIdentity(PreKeyStore identity) {
        Intrinsics.checkNotNullParameter(identity, "identity");
        FunctionReference mint = new FunctionReference(2, this, RelayClient.class, "mintToken",
                "mintToken(Ljava/lang/String;Ljava/lang/String;)Lio/galretia/client/RelayAuth$Minted;", 0, 1);
        String deviceId = identity.deviceId;
        SigningKeyPair signingKey = identity.signingKey;
        this.authState = new TokenState(deviceId, signingKey, mint);
    }

    public final RelayClient3 getAnonClient() {
        return ((RelayClient3) lazyAnonClient.getValue());
    }

    /**
     * "user:key" is UTF-8 encoded, so user "a" with key "b" gives "Basic YTpi".
     */
    public final String basicAuthHeader() {
        byte[] bytes = (this.username + ":" + this.apiKey).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        String encodeToString = Base64.getEncoder().encodeToString(bytes);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
        return "Basic ".concat(encodeToString);
    }

    /**
     * Any failure reading or parsing the body counts as "not replayed", which makes execute drop
     * the cached token. The body is consumed here.
     */
    public static boolean isProofReplayed(Response response) {
        Object bodyResult;
        try {
            ResponseBody body = response.body;
            if (body != null) {
                bodyResult = body.string();
            } else {
                bodyResult = null;
            }
        } catch (Throwable th) {
            bodyResult = ResultHelpers.createFailure(th);
        }
        String text = (String) (bodyResult instanceof Failure ? null : bodyResult);
        if (text == null) {
            return false;
        }
        Object jsonResult;
        try {
            jsonResult = new JSONObject(text);
        } catch (Throwable th) {
            jsonResult = ResultHelpers.createFailure(th);
        }
        JSONObject jSONObject = (JSONObject) (!(jsonResult instanceof Failure) ? jsonResult : null);
        if (jSONObject == null) {
            return false;
        }
        // A replayed proof is recognised either by code "proof_replayed" or by "already used"
        // appearing in the message.
        if (Intrinsics.areEqual(jSONObject.optString("code"), "proof_replayed")) {
            return true;
        }
        String message = jSONObject.optString("message");
        Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
        return StringUtils.contains(message, "already used", true);
    }

    /**
     * Leading and trailing slashes are trimmed, so "/e2e/messages" becomes
     * "api/galretia/v1/e2e/messages".
     */
    public final String buildPath(String relativePath) {
        return StringUtils.trimBoth(this.apiSegment + "/galretia/v1" + relativePath, '/');
    }

    /**
     * Query pairs are added in the map's iteration order.
     */
    public final HttpUrl buildUrl(String relativePath, Map query) {
        HttpUrlBuilder newBuilder = this.baseUrl.newBuilder();
        newBuilder.addPath(buildPath(relativePath));
        for (Map.Entry entry : (Set<Map.Entry>) query.entrySet()) {
            newBuilder.addQuery((String) entry.getKey(), (String) entry.getValue());
        }
        return newBuilder.build();
    }

    /**
     * The well-known path sits outside the "api/galretia/v1" prefix, but the leading-slash form is
     * still what gets signed.
     */
    public final JSONObject fetchRelayInfo() throws MalformedResponseException, NoSuchAlgorithmException {
        HttpUrlBuilder newBuilder = this.baseUrl.newBuilder();
        newBuilder.addPath(".well-known/galretia/relay");
        return requestJson("GET", newBuilder.build(), "/.well-known/galretia/relay", null, httpClient);
    }

    /**
     * Returns null when the relay answers 404 or when fnid is empty. Any other failure propagates.
     */
    public final String lookupFnid(String handle) throws MalformedResponseException, NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(handle, "handle");
        String fnid = null;
        try {
            if (false) {
                throw (NoRouteException) null;
            }
            String found = getJson(this, "/e2e/account/identity/".concat(handle)).optString("fnid");
            if (found.length() != 0) {
                fnid = found;
            }
        } catch (NoRouteException unused) {
            // unknown handle
        }
        return fnid;
    }

    public final JSONObject postJson(String path, JSONObject body) throws MalformedResponseException,
            NoSuchAlgorithmException {
        HttpUrl url = buildUrl(path, EmptyMaps.INSTANCE);
        String text = body.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        byte[] jsonBytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(jsonBytes, "getBytes(...)");
        return requestJson("POST", url, path, jsonBytes, httpClient);
    }

    /**
     * Mask bit 8 drops deliveryKey and bit 0x80 drops intro. Mask 0x88 with no token therefore
     * sends from_device.
     */
    public static JSONObject sendMessagesDefault(RelayClient client, long to, ArrayList messages, String fromDevice,
            String deliveryKey, String intro, int mask) throws MalformedResponseException, NoSuchAlgorithmException,
            JSONException {
        return client.sendMessages(to, messages, fromDevice, (mask & 8) != 0 ? null : deliveryKey, null, false, false,
                (mask & 0x80) != 0 ? null : intro);
    }

    public final JSONObject sendMessages(long to, ArrayList messages, String fromDevice, String deliveryKey,
            String deliveryToken, boolean silent, boolean urgent, String intro) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        Intrinsics.checkNotNullParameter(fromDevice, "fromDevice");

        JSONObject b = new JSONObject().put("to", to);
        // Exactly one sender field is sent, chosen in the order delivery_token, delivery_key,
        // intro, then from_device.
        if (deliveryToken != null) {
            b.put("delivery_token", deliveryToken);
        } else if (deliveryKey != null) {
            b.put("delivery_key", deliveryKey);
        } else if (intro != null) {
            b.put("intro", intro);
        } else {
            b.put("from_device", fromDevice);
        }

        // silent and urgent appear only when true. False is expressed by leaving the key out.
        if (silent) {
            b.put("silent", true);
        }

        if (urgent) {
            b.put("urgent", true);
        }

        JSONArray envelopes = new JSONArray();
        for (DeviceEnvelope envelope : (ArrayList<DeviceEnvelope>) messages) {
            envelopes.put(new JSONObject().put("to_device", envelope.deviceId).put("payload", envelope.payload)
                    .put("envelope_id", envelope.envelopeId));
        }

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

        JSONObject sealed = postJson("/e2e/groups/sealed", g);
        // getString throws when gid, owner_key or roster_blob is missing, so such a reply fails
        // the call.
        Intrinsics.checkNotNullExpressionValue(sealed.getString("gid"), "getString(...)");
        Intrinsics.checkNotNullExpressionValue(sealed.getString("owner_key"), "getString(...)");
        Intrinsics.checkNotNullExpressionValue(sealed.getString("roster_blob"), "getString(...)");
        sealed.optInt("roster_version", 1);
    }

    public final ArrayList fetchGroups(List tags) throws MalformedResponseException, NoSuchAlgorithmException,
            JSONException {
        JSONObject a = new JSONObject().put("tags", new JSONArray(tags));
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        JSONArray groups = postJson("/e2e/groups/fetch", a).optJSONArray("groups");
        // A missing "groups" array is treated as an empty list.
        if (groups == null) {
            groups = new JSONArray();
        }

        IntRange range = CollectionBuilders.until(0, groups.length());
        int size = Iterables.collectionSizeOrDefault(range);
        ArrayList result = new ArrayList<>(size);

        IntIterator iterator = range.iterator();
        while (iterator.hasNext) {
            JSONObject group = groups.getJSONObject(iterator.nextInt());

            String gid = group.getString("gid");
            Intrinsics.checkNotNullExpressionValue(gid, "getString(...)");
            String ownerKey = group.getString("owner_key");
            Intrinsics.checkNotNullExpressionValue(ownerKey, "getString(...)");
            String rosterBlob = group.getString("roster_blob");
            Intrinsics.checkNotNullExpressionValue(rosterBlob, "getString(...)");
            // roster_version defaults to 1 when absent. The three string fields are required.
            int rosterVersion = group.optInt("roster_version", 1);

            result.add(new RecordId(rosterVersion, gid, ownerKey, rosterBlob));
        }

        return result;
    }

    /**
     * Posts the raw bytes as application/octet-stream and returns the relay's "id". Checked
     * exceptions escape undeclared.
     */
    public final String uploadAttachment(byte[] blob) {
        try {
            HttpUrl url = buildUrl("/e2e/attachments", EmptyMaps.INSTANCE);
            int length = blob.length;
            Util.checkOffsetAndCount(blob.length, 0, length);
            Response response = execute("POST", url, "/e2e/attachments", new BufferedBody(binaryType, length, blob, 0),
                    httpClient);
            String id;
            try {
                id = readJson(response).getString("id");
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    Closeables.closeFinally(response, e);
                }
            }
            Closeables.closeFinally(response, null);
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

        String d = new JSONObject()
                .put("about", about)
                .put("kind", kind)
                .put("reason", reason)
                .put("content", content)
                .put("note", note)
                .toString();

        Intrinsics.checkNotNullExpressionValue(d, "toString(...)");

        // Only the status matters, and execute already throws on any non-success.
        Response r = execute("POST", buildUrl("/e2e/moderation/report", EmptyMaps.INSTANCE), "/e2e/moderation/report",
                HttpFactories.requestBodyOf(d, jsonType), httpClient);

        try {
            r.close();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(r, e);
            }
        }
        Closeables.closeFinally(r, null);
    }

    public final void uploadDeliveryKey(byte[] digest) throws MalformedResponseException, NoSuchAlgorithmException,
            JSONException {
        JSONObject a = new JSONObject();

        String b = Base64.getEncoder().encodeToString(digest);
        Intrinsics.checkNotNullExpressionValue(b, "encodeToString(...)");

        JSONObject withDigest = a.put("digest", b);
        Intrinsics.checkNotNullExpressionValue(withDigest, "put(...)");

        postJson("/e2e/delivery-key", withDigest);
    }

    public final void updateDeliveryTokens(List add, List revoke) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        // Both lists are always sent, as empty arrays when there is nothing to add or revoke.
        JSONObject a = new JSONObject().put("add", new JSONArray(add)).put("revoke", new JSONArray(revoke));
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        postJson("/e2e/delivery-tokens", a).optInt("remaining", 0);
    }

    public final void updateContactLinks(List add, List revoke) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        JSONObject a = new JSONObject().put("add", new JSONArray(add)).put("revoke", new JSONArray(revoke));
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        postJson("/e2e/contact-links", a);
    }

    public final JSONObject registerHomes(int serial, String sig, List relays) throws MalformedResponseException,
            NoSuchAlgorithmException, JSONException {
        JSONObject a = new JSONObject().put("serial", serial).put("relays", new JSONArray(relays)).put("sig", sig);
        Intrinsics.checkNotNullExpressionValue(a, "put(...)");
        return postJson("/e2e/account/homes", a);
    }

    /**
     * A null jsonBytes sends no JSON body. The response is closed whether parsing succeeds or
     * fails.
     */
    public final JSONObject requestJson(String httpMethod, HttpUrl requestUrl, String relativePath, byte[] jsonBytes,
            HttpClient client) throws MalformedResponseException, NoSuchAlgorithmException {
        BufferedBody requestBody;
        if (jsonBytes != null) {
            int length = jsonBytes.length;
            Util.checkOffsetAndCount(jsonBytes.length, 0, length);
            requestBody = new BufferedBody(jsonType, length, jsonBytes, 0);
        } else {
            requestBody = null;
        }
        Response response = execute(httpMethod, requestUrl, relativePath, requestBody, client);

        JSONObject json;
        try {
            json = readJson(response);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(response, e);
            }
        }
        Closeables.closeFinally(response, null);
        return json;
    }

    /**
     * A missing or blank body gives an empty object, so opt* lookups return their defaults. A body
     * that is not a JSON object, an array included, throws MalformedResponseException.
     */
    public static JSONObject readJson(Response response) throws MalformedResponseException {
        ResponseBody body = response.body;
        String text;
        if (body != null) {
            text = body.string();
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        if (StringUtils.isBlank(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new MalformedResponseException("relay returned a body that is not a JSON object: " + e);
        }
    }

    /**
     * The clock offset is recorded from any response with a parsable Date header, including error
     * responses, because that happens before the success check.
     */
    public static void checkResponse(Response response, String relativePath) {
        try {
            String dateStr = Response.header(response, "Date");
            long currentTimeMillis = System.currentTimeMillis();
            if (dateStr != null) {
                // The format is the HTTP date form, e.g. "Sun, 06 Nov 1994 08:49:37 GMT".
                // Locale.US keeps day and month names parsable whatever the device locale, and
                // non-lenient parsing rejects malformed dates.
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
                    parsedDate = ResultHelpers.createFailure(e);
                }
                // An unparsable Date is ignored and leaves the previous offset in place.
                Long serverTime = (Long) (parsedDate instanceof Failure ? null : parsedDate);
                if (serverTime != null) {
                    long serverMillis = serverTime;
                    // remember how far the local clock is off from the relay's
                    synchronized (BridgeDnsResolver.lock) {
                        // The offset is server minus local. A server at 12:00:05 read at local
                        // 12:00:00 stores +5000 ms, and both fields change together under the
                        // lock.
                        BridgeDnsResolver.clockOffset = serverMillis - currentTimeMillis;
                        BridgeDnsResolver.offsetFetchedAt = currentTimeMillis;
                    }
                }
            }

            if (response.isSuccessful()) {
                return;
            }

            ResponseBody body = response.body;
            String bodyText;
            if (body != null) {
                bodyText = body.string();
            } else {
                bodyText = null;
            }
            if (bodyText == null) {
                bodyText = "";
            }
            int status = response.code;
            // The body is read into memory before closing, so the error can be built after the
            // response is released.
            response.close();

            Object messageResult;
            try {
                messageResult = new JSONObject(bodyText).optString("message");
            } catch (Throwable e) {
                messageResult = ResultHelpers.createFailure(e);
            }
            String errorText = (String) (messageResult instanceof Failure ? null : messageResult);
            if (errorText == null) {
                errorText = "";
            }
            // The JSON "message" is preferred, and the raw body text is used when there is none.
            if (StringUtils.isBlank(errorText)) {
                errorText = bodyText;
            }

            RelayException error;
            if (status == 401) {
                error = new DecodeException("relay refused the credential", null);
            } else if (status == 429) {
                String retry = Response.header(response, "Retry-After");
                // Retry-After is taken only as a whole number of seconds. An absent or date-form
                // header gives null.
                error = new RateLimitedException(retry != null ? StringExt.toLongOrNull(retry) : null, null);
            } else if (status == 451) {
                error = new ConnectException2(
                        "Galretia isn't available in your country yet. This isn't a problem with your account or your connection.",
                        null);
            } else if (status == 403) {
                // Only a 403 with code "email_unverified" gets its own exception. Other 403s are
                // plain status errors.
                Object codeResult;
                try {
                    codeResult = new JSONObject(bodyText).optString("code");
                } catch (Throwable e) {
                    codeResult = ResultHelpers.createFailure(e);
                }
                error = Intrinsics.areEqual((String) (codeResult instanceof Failure ? null : codeResult),
                        "email_unverified")
                        ? new RelayIoException("this account's email address has not been confirmed yet", null)
                        : new RelayStatusException(status, errorText);
            } else if (status == 404) {
                // lookupFnid and token minting both rely on 404 arriving as NoRouteException.
                error = new NoRouteException(relativePath);
            } else {
                error = new RelayStatusException(status, errorText);
            }
            throw error;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final Request buildRequest(String httpMethod, HttpUrl requestUrl, String relativePath, BufferedBody body)
            throws NoSuchAlgorithmException {
        BufferedBody requestBody = body;
        RequestBuilder builder = new RequestBuilder(0);
        builder.url = requestUrl;
        builder.header("Accept", "application/json");
        builder.header("User-Agent", "GalretiaMessenger/" + appVersion + " (Android)");
        if (httpMethod.equals("GET")) {
            builder.get();
        } else {
            // Non-GET methods always carry a body, an empty JSON-typed one when none is given.
            if (body == null) {
                byte[] empty = new byte[0];
                MediaType type = RelayClient.jsonType;
                long zero = 0;
                Util.checkOffsetAndCount(zero, zero, zero);
                requestBody = new BufferedBody(type, 0, empty, 0);
            }
            builder.method(httpMethod, requestBody);
        }

        // The hash covers exactly the bytes sent, taken from the body's offset for byteCount. With
        // no body it is the hash of zero bytes.
        byte[] bodyBytes;
        if (body == null) {
            bodyBytes = new byte[0];
        } else {
            BufferWriter buffer = new BufferWriter();
            int byteCount = body.byteCount;
            buffer.write((byte[]) body.content, body.offset, byteCount);
            bodyBytes = buffer.readByteArray(buffer.size);
        }

        TokenState tokenState = this.authState;
        String token;
        resolved: {
            fallback: {
                if (tokenState != null) {
                    // Token times are in seconds. With expiresAt 1000, the cached token is reused
                    // up to now = 939 and re-minted from now = 940.
                    long now = System.currentTimeMillis() / 1000;
                    // basicOnly is set after the token route returned 404. From then on minting is
                    // skipped until execute clears it on a later 401.
                    if (!tokenState.basicOnly) {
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
                            FunctionReference mint = tokenState.mint;
                            String deviceId = tokenState.deviceId;
                            byte[] publicKey = tokenState.signingKey.publicKey;
                            String publicKeyB64 = Base64.getEncoder().encodeToString(publicKey);
                            Intrinsics.checkNotNullExpressionValue(publicKeyB64, "encodeToString(...)");
                            minted = (MintedToken) mint.invoke(deviceId, publicKeyB64);
                        } catch (NoRouteException e) {
                            TokenState.warn("no token: relay has no /account/token route; falling back to Basic, which /e2e/* refuses. Calls and device registration will fail until this is fixed. ["
                                    + e + "]");
                            // Only a missing route makes the fallback sticky. Other minting errors
                            // fall back to Basic for this request alone and try again next time.
                            tokenState.basicOnly = true;
                            break fallback;
                        } catch (Exception e) {
                            TokenState.warn("no token: minting failed (" + e.getClass().getSimpleName() + ": "
                                    + e.getMessage() + "); falling back to Basic, which /e2e/* refuses.");
                            break fallback;
                        }
                        // A null result means the token route gave a non-success status. Nothing
                        // is cached, so the next request tries minting again.
                        if (minted != null) {
                            String value = minted.token;
                            // The token is cached with expiry now + ttlSeconds, measured on the
                            // local clock.
                            long expiresAt = now + minted.ttlSeconds;
                            tokenState.cached = new CachedToken(expiresAt, value);
                            token = minted.token;
                            break resolved;
                        }
                        TokenState.warn("no token: /account/token answered a non-success status; falling back to Basic, which /e2e/* refuses.");
                    }
                }
            }
            token = null;
        }

        // Basic-authenticated requests carry no proof headers. Only Bearer requests are signed.
        if (token == null) {
            builder.header("Authorization", basicAuthHeader());
        } else {
            builder.header("Authorization", "Bearer ".concat(token));
            TokenState signer = this.authState;
            if (signer != null) {
                // request proof: method, path, timestamp, nonce and body hash signed with the device key
                Pair[] headers = new Pair[3];
                // The timestamp is the local clock in seconds, without the stored clock offset.
                long timestamp = System.currentTimeMillis() / 1000;
                Intrinsics.checkNotNullParameter(relativePath, "path");
                String timestampText = String.valueOf(timestamp);
                // A fresh random nonce per build means the retry in execute never resends the
                // nonce the relay just refused.
                String nonce = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                byte[] bodyHash = MessageDigest.getInstance("SHA-256").digest(bodyBytes);
                Intrinsics.checkNotNullExpressionValue(bodyHash, "digest(...)");
                // The signed string is method, relative path, timestamp, nonce and joined body
                // hash, separated by newlines. The relay's check must use the same relative path,
                // such as "/e2e/messages", and not the full URL path.
                byte[] signedBytes = (httpMethod + "\n" + relativePath + "\n" + timestampText + "\n" + nonce + "\n"
                        + ArrayUtils.joinToString(bodyHash, null, null, new RelayFunctions(1), 30))
                        .getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(signedBytes, "getBytes(...)");
                headers[0] = new Pair("X-FN-Timestamp", timestampText);
                headers[1] = new Pair("X-FN-Nonce", nonce);
                String signature = Base64Json.encode("encodeToString(...)", Ed25519.sign(signer.signingKey, signedBytes));
                headers[2] = new Pair("X-FN-Signature", signature);
                for (Map.Entry entry : (Set<Map.Entry>) CollectionBuilders.mapOf(headers).entrySet()) {
                    builder.header((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return builder.build();
    }

    public final Response execute(String httpMethod, HttpUrl requestUrl, String relativePath, BufferedBody body,
            HttpClient client) throws NoSuchAlgorithmException {

        Request request = buildRequest(httpMethod, requestUrl, relativePath, body);

        Response response = new RealCall(client, request).execute();
        // A 401 is retried once, and only when device signing is set up. Without authState it goes
        // straight to checkResponse.
        if (response.code == 401 && this.authState != null) {
            boolean replayed;
            try {
                replayed = isProofReplayed(response);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    Closeables.closeFinally(response, e);
                }
            }
            // The first response is read and closed before the retry, so its body is consumed only
            // once.
            Closeables.closeFinally(response, null);

            // a replayed proof keeps the token; any other 401 drops it and allows minting again
            if (!replayed) {
                TokenState tokenState = this.authState;
                if (tokenState != null) {
                    tokenState.cached = null;
                    tokenState.basicOnly = false;
                }
            }

            // The request is rebuilt rather than reused, so it gets a new nonce, a new timestamp
            // and possibly a newly minted token. The same BufferedBody bytes are sent again.
            Request request2 = buildRequest(httpMethod, requestUrl, relativePath, body);

            Response response2 = new RealCall(client, request2).execute();
            // The retry is not retried again. A second 401 surfaces as DecodeException.
            checkResponse(response2, relativePath);
            return response2;
        }
        checkResponse(response, relativePath);
        return response;
    }

    public static JSONObject getJson(RelayClient client, String path) throws MalformedResponseException,
            NoSuchAlgorithmException {
        return client.requestJson("GET", client.buildUrl(path, EmptyMaps.INSTANCE), path, null, client.httpClient);
    }

    public final KeyDirectory fetchKeys(long userId) throws RelayStatusException, MalformedResponseException,
            AnonRelayException, NoSuchAlgorithmException, JSONException {
        // In anonymous mode, lookups for any user other than the known own id go through the
        // anonymous client with a cap from capResolver. They also do so while the own id is
        // unknown.
        if (anonymousMode) {
            Long cached = cachedUserId;
            if (cached == null || userId != cached.longValue()) {
                return getAnonClient().fetchKeys(userId, (String) capResolver.invoke(userId));
            }
        }
        JSONObject response = getJson(this, "/e2e/keys/" + userId);
        JSONArray devices = response.optJSONArray("devices");
        if (devices == null) {
            devices = new JSONArray();
        }
        String fnid = response.optString("fnid");
        // An empty fnid is reported as null.
        if (fnid.length() == 0) {
            fnid = null;
        }
        IntRange range = CollectionBuilders.until(0, devices.length());
        ArrayList bundles = new ArrayList<>(Iterables.collectionSizeOrDefault(range));
        IntIterator iterator = range.iterator();
        while (iterator.hasNext) {
            int index = iterator.nextInt();
            JSONObject device = devices.getJSONObject(index);
            Intrinsics.checkNotNullExpressionValue(device, "getJSONObject(...)");
            bundles.add(PeerBundle.fromJson(device));
        }
        return new KeyDirectory(fnid, bundles);
    }

    public final Directory fetchDevices(long userId) throws RelayStatusException, MalformedResponseException,
            AnonRelayException, NoSuchAlgorithmException, JSONException {
        boolean anonymous = this.anonymousMode;
        String noFnid = null;
        if (anonymous) {
            Long cached = cachedUserId;
            if (cached == null || userId != cached.longValue()) {
                RelayClient3 anonClient = getAnonClient();
                String cap = (String) capResolver.invoke(userId);
                JSONObject body = new JSONObject().put("user_id", userId);
                // "cap" is sent only when capResolver returns one.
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

            // The own devices are fetched through /e2e/devices/me rather than by numeric id.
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

    public final ArrayList listGroups() throws MalformedResponseException, NoSuchAlgorithmException, JSONException {
        JSONArray groups = getJson(this, "/e2e/groups").optJSONArray("groups");
        if (groups == null) {
            groups = new JSONArray();
        }

        IntRange range = CollectionBuilders.until(0, groups.length());
        ArrayList result = new ArrayList<>(Iterables.collectionSizeOrDefault(range));

        IntIterator iterator = range.iterator();
        while (iterator.hasNext) {
            JSONObject group = groups.getJSONObject(iterator.nextInt());
            Intrinsics.checkNotNullExpressionValue(group, "getJSONObject(...)");
            result.add(GroupRecords.fromJson(group));
        }

        return result;
    }

    /**
     * Builds and posts the device registration: identity keys, the signed prekey with its
     * signatures, one-time prekeys, the optional Dilithium identity and signature, and the KEM
     * prekey. It may mutate identity.kemSeed.
     */
    public final JSONObject registerDevice(PreKeyStore identity, List preKeys, List pqOneTimePreKeys)
            throws MalformedResponseException, NoSuchAlgorithmException, JSONException {
        Intrinsics.checkNotNullParameter(identity, "identity");
        Intrinsics.checkNotNullParameter(pqOneTimePreKeys, "pqOneTimePreKeys");
        JSONObject withDevice = new JSONObject().put("device_id", identity.deviceId);
        JSONObject withIdentityDh = Base64Json.putEncoded(identity.identityDhPublic(), "encodeToString(...)", withDevice,
                "ik_dh");
        SigningKeyPair signingKey = identity.signingKey;
        JSONObject withIdentitySig = Base64Json.putEncoded(signingKey.publicKey, "encodeToString(...)", withIdentityDh,
                "ik_sig").put("spk_id", identity.signedPreKeyId);

        // the raw X25519 key is the last 32 bytes of its 44-byte SPKI encoding
        Key spkPublic = identity.signedPreKey.getPublic();
        Intrinsics.checkNotNullExpressionValue(spkPublic, "getPublic(...)");
        byte[] spkEncoded = spkPublic.getEncoded();
        // Any other length throws IllegalArgumentException before anything is sent. The same check
        // is repeated wherever the key is re-read.
        if (spkEncoded.length != 44) {
            String message = StringConcat.withNumber(spkEncoded.length, "unexpected X25519 SPKI length ");
            throw new IllegalArgumentException(message.toString());
        }
        JSONObject withSpk = Base64Json.putEncoded(ArrayUtils.copyOfRange(spkEncoded, 12, spkEncoded.length),
                "encodeToString(...)", withIdentitySig, "spk");

        Key spkPublicForSig = identity.signedPreKey.getPublic();
        Intrinsics.checkNotNullExpressionValue(spkPublicForSig, "getPublic(...)");
        byte[] spkEncodedForSig = spkPublicForSig.getEncoded();
        if (spkEncodedForSig.length != 44) {
            String message = StringConcat.withNumber(spkEncodedForSig.length, "unexpected X25519 SPKI length ");
            throw new IllegalArgumentException(message.toString());
        }
        // spk_sig is an Ed25519 signature over the same raw 32 bytes sent as "spk", not over the
        // SPKI encoding.
        JSONObject withSpkSig = Base64Json.putEncoded(Ed25519.sign(signingKey,
                ArrayUtils.copyOfRange(spkEncodedForSig, 12, spkEncodedForSig.length)), "encodeToString(...)", withSpk,
                "spk_sig").put("proto", 3);

        JSONArray prekeys = new JSONArray();
        for (PreKey preKey : (List<PreKey>) preKeys) {
            JSONObject entry = new JSONObject().put("id", preKey.id);
            byte[] pub = preKey.publicKey;
            String encodedPub = Base64.getEncoder().encodeToString(pub);
            Intrinsics.checkNotNullExpressionValue(encodedPub, "encodeToString(...)");
            prekeys.put(entry.put("pub", encodedPub));
        }
        JSONObject withPrekeys = withSpkSig.put("prekeys", prekeys);

        byte[] pqSeed = identity.pqSeed;
        if (pqSeed != null) {
            JSONObject withPqIdentity = Base64Json.putEncoded(DilithiumKeys.fromSeed(pqSeed).publicKey,
                    "encodeToString(...)", withPrekeys, "ik_pq");
            Key spkPublicForPq = identity.signedPreKey.getPublic();
            Intrinsics.checkNotNullExpressionValue(spkPublicForPq, "getPublic(...)");
            byte[] spkEncodedForPq = spkPublicForPq.getEncoded();
            if (spkEncodedForPq.length != 44) {
                String message = StringConcat.withNumber(spkEncodedForPq.length, "unexpected X25519 SPKI length ");
                throw new IllegalArgumentException(message.toString());
            }
            byte[] spkRaw = ArrayUtils.copyOfRange(spkEncodedForPq, 12, spkEncodedForPq.length);
            // The Dilithium seed must be exactly 32 bytes, or KeyLengthException is thrown before
            // any signing.
            if (pqSeed.length != 32) {
                throw new KeyLengthException(pqSeed.length);
            }

            // deterministic Dilithium signature over the raw signed prekey
            DilithiumSigner signer = new DilithiumSigner();
            signer.init(true, new DilithiumPrivateKey(DilithiumKeys.params, pqSeed));
            int messageLength = spkRaw.length;
            signer.digest.update(spkRaw, 0, messageLength);
            byte[] rnd = new byte[32];
            DilithiumParams engine = signer.engine;
            KeccakSponge shake = signer.digest;
            DilithiumPrivateKey privateKey = signer.privateKey;
            byte[] rho = privateKey.rho;
            // mu is squeezed after spkRaw was absorbed, so it binds the signature to the raw
            // signed prekey.
            byte[] mu = new byte[64];
            shake.doFinal(mu, 0, 64);
            int cryptoBytes = engine.cryptoBytes;
            byte[] sigBuffer = new byte[cryptoBytes];
            byte[] rhoPrime = new byte[64];
            PolyVecL s1 = new PolyVecL(engine);
            PolyVecL y = new PolyVecL(engine);
            PolyVecL z = new PolyVecL(engine);
            PolyVecK t0 = new PolyVecK(engine);
            PolyVecK s2 = new PolyVecK(engine);
            PolyVecK w1 = new PolyVecK(engine);
            PolyVecK w0 = new PolyVecK(engine);
            PolyVecK h = new PolyVecK(engine);
            Poly cp = new Poly(engine);
            MatrixA matrix = new MatrixA(engine);
            int row = 0;
            int etaBytes;
            int dimL;
            while (true) {
                dimL = engine.dimL;
                etaBytes = engine.polyEtaPackedBytes;
                if (row >= dimL) {
                    break;
                }
                ((Poly[]) s1.vec)[row].unpackEta(etaBytes * row, privateKey.s1);
                row++;
            }
            int s2Row = 0;
            int dimK;
            while (true) {
                dimK = engine.dimK;
                if (s2Row >= dimK) {
                    break;
                }
                ((Poly[]) s2.vec)[s2Row].unpackEta(s2Row * etaBytes, privateKey.s2);
                s2Row++;
            }
            // unpack t0: 13-bit coefficients, eight per 13 bytes
            for (int t0Row = 0; t0Row < dimK; t0Row++) {
                Poly poly = ((Poly[]) t0.vec)[t0Row];
                // Each t0 row is 32 blocks of 13 bytes, 416 bytes in all, yielding 256
                // coefficients.
                int rowOffset = t0Row * 416;
                for (int block = 0; block < 32; block++) {
                    int src = block * 13 + rowOffset;
                    int dst = block * 8;
                    byte[] t0Bytes = privateKey.t0;
                    int byte0 = t0Bytes[src] & 0xff;
                    int byte1 = t0Bytes[src + 1] & 0xff;
                    int[] coeffs = (int[]) poly.coeffs;
                    coeffs[dst] = (byte0 | byte1 << 8) & 0x1fff;
                    int dst1 = dst + 1;
                    int part1 = byte1 >> 5 | (t0Bytes[src + 2] & 0xff) << 3;
                    int byte3 = t0Bytes[src + 3] & 0xff;
                    coeffs[dst1] = (part1 | byte3 << 11) & 0x1fff;
                    int dst2 = dst + 2;
                    int byte4 = t0Bytes[src + 4] & 0xff;
                    coeffs[dst2] = (byte3 >> 2 | byte4 << 6) & 0x1fff;
                    int dst3 = dst + 3;
                    int part3 = byte4 >> 7 | (t0Bytes[src + 5] & 0xff) << 1;
                    int byte6 = t0Bytes[src + 6] & 0xff;
                    coeffs[dst3] = (part3 | byte6 << 9) & 0x1fff;
                    int dst4 = dst + 4;
                    int part4 = byte6 >> 4 | (t0Bytes[src + 7] & 0xff) << 4;
                    int byte8 = t0Bytes[src + 8] & 0xff;
                    coeffs[dst4] = (part4 | byte8 << 12) & 0x1fff;
                    int dst5 = dst + 5;
                    int byte9 = t0Bytes[src + 9] & 0xff;
                    coeffs[dst5] = (byte8 >> 1 | byte9 << 7) & 0x1fff;
                    int dst6 = dst + 6;
                    int part6 = byte9 >> 6 | (t0Bytes[src + 10] & 0xff) << 2;
                    int byte11 = t0Bytes[src + 11] & 0xff;
                    coeffs[dst6] = (part6 | byte11 << 10) & 0x1fff;
                    int dst7 = dst + 7;
                    coeffs[dst7] = (byte11 >> 3 | (t0Bytes[src + 12] & 0xff) << 5) & 0x1fff;
                    // 4096 - raw recovers the signed value centred on 2^12. Raw 0 gives 4096 and
                    // raw 8191 gives -4095.
                    coeffs[dst] = 4096 - coeffs[dst];
                    coeffs[dst1] = 4096 - coeffs[dst1];
                    coeffs[dst2] = 4096 - coeffs[dst2];
                    coeffs[dst3] = 4096 - coeffs[dst3];
                    coeffs[dst4] = 4096 - coeffs[dst4];
                    coeffs[dst5] = 4096 - coeffs[dst5];
                    coeffs[dst6] = 4096 - coeffs[dst6];
                    coeffs[dst7] = 4096 - coeffs[dst7];
                }
            }
            // rhoPrime is SHAKE over key (32 bytes), rnd (32 bytes) and mu (64 bytes), 128 bytes
            // in all. The fixed offsets assume those sizes.
            byte[] seedInput = new byte[128];
            byte[] key = privateKey.key;
            System.arraycopy(key, 0, seedInput, 0, Math.min(key.length, 128));
            System.arraycopy(rnd, 0, seedInput, 32, 32);
            System.arraycopy(mu, 0, seedInput, 64, 64);
            shake.update(seedInput, 0, 128);
            shake.doFinal(rhoPrime, 0, 64);
            // s1, s2 and t0 go into NTT form once here, before the loop, and the rejection loop
            // reuses them.
            matrix.expandMatrix(rho);
            s1.polyVecNtt();
            s2.polyVecNtt();
            t0.polyVecNtt();
            int attempts = 0;
            short nonce = 0;
            byte[] signature;
            signing: while (true) {
                if (attempts >= 1000) {
                    signature = null;
                    break;
                }
                attempts++;
                short nextNonce = (short) (nonce + 1);
                int polyIndex = 0;
                while (true) {
                    int yLength = y.length;
                    if (polyIndex >= yLength) {
                        break;
                    }
                    Poly poly = ((Poly[]) y.vec)[polyIndex];
                    // Each y polynomial gets its own two-byte little-endian nonce, y.length *
                    // nonce + polyIndex. With y.length 4 and nonce 2, polynomial 3 uses 11.
                    short polyNonce = (short) (yLength * nonce + polyIndex);
                    DilithiumParams polyEngine = (DilithiumParams) poly.engine;
                    int blocks = polyEngine.polyUniformGamma1NBlocks;
                    Symmetric symmetric = (Symmetric) poly.symmetric;
                    // 136 bytes is one SHAKE256 block.
                    byte[] stream = new byte[blocks * 136];
                    KeccakSponge streamDigest = (KeccakSponge) symmetric.digest;
                    streamDigest.reset();
                    byte[] nonceBytes = {(byte) polyNonce, (byte) (polyNonce >> 8)};
                    streamDigest.update(rhoPrime, 0, 64);
                    streamDigest.update(nonceBytes, 0, 2);
                    streamDigest.doOutput(stream, 0, polyEngine.polyUniformGamma1NBlocks * 136);
                    int polyGamma1 = polyEngine.gamma1;
                    // At gamma1 = 2^17, coefficients are 18 bits, four per 9 bytes across 64
                    // groups. Each is stored as gamma1 - raw, so raw 0 gives 131072 and raw 262143
                    // gives -131071.
                    if (polyGamma1 == 131072) {
                        for (int group = 0; group < 64; group++) {
                            int dst = group * 4;
                            int src = group * 9;
                            int low = stream[src] & 0xff | (stream[src + 1] & 0xff) << 8;
                            int byte2 = stream[src + 2] & 0xff;
                            int[] coeffs = (int[]) poly.coeffs;
                            coeffs[dst] = (low | byte2 << 16) & 0x3ffff;
                            int dst1 = dst + 1;
                            int part1 = (stream[src + 3] & 0xff) << 6 | byte2 >> 2;
                            int byte4 = stream[src + 4] & 0xff;
                            coeffs[dst1] = (part1 | byte4 << 14) & 0x3ffff;
                            int dst2 = dst + 2;
                            int part2 = byte4 >> 4 | (stream[src + 5] & 0xff) << 4;
                            int byte6 = stream[src + 6] & 0xff;
                            coeffs[dst2] = (part2 | byte6 << 12) & 0x3ffff;
                            int dst3 = dst + 3;
                            int part3 = byte6 >> 6 | (stream[src + 7] & 0xff) << 2;
                            coeffs[dst3] = ((stream[src + 8] & 0xff) << 10 | part3) & 0x3ffff;
                            coeffs[dst] = polyGamma1 - coeffs[dst];
                            coeffs[dst1] = polyGamma1 - coeffs[dst1];
                            coeffs[dst2] = polyGamma1 - coeffs[dst2];
                            coeffs[dst3] = polyGamma1 - coeffs[dst3];
                        }
                    } else {
                        // Only gamma1 of 2^17 or 2^19 is accepted. 2^19 uses 20-bit coefficients,
                        // two per 5 bytes across 128 groups.
                        if (polyGamma1 != 524288) {
                            throw new RuntimeException("Wrong Dilithiumn Gamma1!");
                        }
                        for (int group = 0; group < 128; group++) {
                            int dst = group * 2;
                            int src = group * 5;
                            int byte0 = stream[src] & 0xff;
                            int low = (stream[src + 1] & 0xff) << 8 | byte0;
                            int byte2 = stream[src + 2] & 0xff;
                            int[] coeffs = (int[]) poly.coeffs;
                            coeffs[dst] = (low | byte2 << 16) & 0xfffff;
                            int dst1 = dst + 1;
                            coeffs[dst1] = (byte2 >> 4 | (stream[src + 3] & 0xff) << 4 | (stream[src + 4] & 0xff) << 12)
                                    & 0xfffff;
                            coeffs[dst] = polyGamma1 - coeffs[dst];
                            coeffs[dst1] = polyGamma1 - coeffs[dst1];
                        }
                    }
                    polyIndex++;
                }
                y.copyTo(z);
                z.polyVecNtt();
                matrix.pointwiseMontgomery(w1, z);
                w1.reduce();
                w1.invNttToMont();
                w1.conditionalAddQ();
                // Each high part is written back over w1 and each low part into w0, so from here
                // on w1 holds only high bits. The hint step needs both halves.
                for (int k = 0; k < w1.length; k++) {
                    Poly w1Poly = ((Poly[]) w1.vec)[k];
                    Poly w0Poly = ((Poly[]) w0.vec)[k];
                    for (int n = 0; n < 256; n++) {
                        int[] parts = Rounding.decompose(((int[]) w1Poly.coeffs)[n],
                                ((DilithiumParams) w1Poly.engine).gamma2);
                        int high = parts[1];
                        ((int[]) w1Poly.coeffs)[n] = high;
                        int low = parts[0];
                        ((int[]) w0Poly.coeffs)[n] = low;
                    }
                }
                // The packed w1 sits briefly in the front of sigBuffer, which is only the hash
                // input here. Its first cTilde bytes are then overwritten with the challenge seed,
                // which starts the final signature.
                byte[] packedW1 = w1.packW1();
                int packedLength = engine.polyW1PackedBytes * dimK;
                System.arraycopy(packedW1, 0, sigBuffer, 0, packedLength);
                // The challenge seed is SHAKE over mu followed by the packed w1. Changing this
                // order changes every signature.
                shake.update(mu, 0, 64);
                shake.update(sigBuffer, 0, packedLength);
                int cTilde = engine.cTilde;
                shake.doFinal(sigBuffer, 0, cTilde);
                cp.challenge(ResultHelpers.copyOfRange(sigBuffer, 0, cTilde));
                cp.polyNtt();
                for (int n = 0; n < z.length; n++) {
                    ((Poly[]) z.vec)[n].pointwiseMontgomery(cp, ((Poly[]) s1.vec)[n]);
                }
                for (int n = 0; n < z.length; n++) {
                    ((Poly[]) z.vec)[n].invNttToMont();
                }
                for (int n = 0; n < z.length; n++) {
                    Poly zPoly = ((Poly[]) z.vec)[n];
                    Poly yPoly = ((Poly[]) y.vec)[n];
                    for (int c = 0; c < 256; c++) {
                        ((int[]) zPoly.coeffs)[c] += ((int[]) yPoly.coeffs)[c];
                    }
                }
                for (int n = 0; n < z.length; n++) {
                    ((Poly[]) z.vec)[n].reduce();
                }
                // z = y + c*s1 is rejected when any coefficient reaches gamma1 - beta. A true
                // result from checkNorm sends the loop to the next nonce.
                int gamma1 = engine.gamma1;
                int beta = engine.beta;
                int zBound = gamma1 - beta;
                int zIndex = 0;
                while (true) {
                    if (zIndex >= z.length) {
                        // The low part of w minus c*s2 must stay below gamma2 - beta, or the
                        // attempt is rejected.
                        h.pointwisePolyMontgomery(cp, s2);
                        h.invNttToMont();
                        w0.subtract(h);
                        w0.reduce();
                        int gamma2 = engine.gamma2;
                        int w0Bound = gamma2 - beta;
                        int w0Index = 0;
                        normChecks: while (true) {
                            if (w0Index >= w0.length) {
                                // c*t0 itself must stay below gamma2 before the hints are
                                // computed.
                                h.pointwisePolyMontgomery(cp, t0);
                                h.invNttToMont();
                                h.reduce();
                                for (int n = 0; n < h.length; n++) {
                                    if (((Poly[]) h.vec)[n].checkNorm(gamma2)) {
                                        break normChecks;
                                    }
                                }
                                for (int n = 0; n < w0.length; n++) {
                                    Poly w0Poly = ((Poly[]) w0.vec)[n];
                                    Poly hPoly = ((Poly[]) h.vec)[n];
                                    for (int c = 0; c < 256; c++) {
                                        ((int[]) w0Poly.coeffs)[c] += ((int[]) hPoly.coeffs)[c];
                                    }
                                }
                                w0.conditionalAddQ();
                                int hintCount = 0;
                                for (int n = 0; n < h.length; n++) {
                                    Poly hintPoly = ((Poly[]) h.vec)[n];
                                    Poly w0Poly = ((Poly[]) w0.vec)[n];
                                    Poly w1Poly = ((Poly[]) w1.vec)[n];
                                    int polyHints = 0;
                                    for (int c = 0; c < 256; c++) {
                                        int low = ((int[]) w0Poly.coeffs)[c];
                                        int high = ((int[]) w1Poly.coeffs)[c];
                                        int polyGamma2 = ((DilithiumParams) hintPoly.engine).gamma2;
                                        int hint;
                                        // With q = 8380417, the Dilithium modulus, a hint is 1
                                        // when gamma2 < low < q - gamma2. It is also 1 when low
                                        // equals q - gamma2 and the high part is nonzero. Every
                                        // other case gives 0.
                                        if (low > polyGamma2) {
                                            int upper = 8380417 - polyGamma2;
                                            if (low <= upper && (low != upper || high != 0)) {
                                                hint = 1;
                                            } else {
                                                hint = 0;
                                            }
                                        } else {
                                            hint = 0;
                                        }
                                        ((int[]) hintPoly.coeffs)[c] = hint;
                                        polyHints += hint;
                                    }
                                    hintCount += polyHints;
                                }
                                int omega = engine.omega;
                                // More than omega hints in total makes the hint section
                                // unencodable, so the attempt is retried with the next nonce.
                                if (hintCount > omega) {
                                    break;
                                }
                                // Signature layout: cTilde challenge bytes, then dimL packed z
                                // polynomials, then omega + dimK hint bytes.
                                signature = new byte[cryptoBytes];
                                System.arraycopy(sigBuffer, 0, signature, 0, cTilde);
                                int packedIndex = 0;
                                int zPackedBytes;
                                while (true) {
                                    zPackedBytes = engine.polyZPackedBytes;
                                    if (packedIndex >= dimL) {
                                        break;
                                    }
                                    Poly zPoly = ((Poly[]) z.vec)[packedIndex];
                                    DilithiumParams zEngine = (DilithiumParams) zPoly.engine;
                                    byte[] packed = new byte[zEngine.polyZPackedBytes];
                                    int packGamma1 = zEngine.gamma1;
                                    if (packGamma1 == 131072) {
                                        for (int group = 0; group < 64; group++) {
                                            int src = group * 4;
                                            int[] coeffs = (int[]) zPoly.coeffs;
                                            // z is packed with the same gamma1 - value offset that
                                            // produced y. At gamma1 = 2^17 it takes 18 bits, four
                                            // per 9 bytes. At 2^19 it takes 20 bits, two per 5
                                            // bytes.
                                            int v0 = packGamma1 - coeffs[src];
                                            int v1 = packGamma1 - coeffs[src + 1];
                                            int v2 = packGamma1 - coeffs[src + 2];
                                            int v3 = packGamma1 - coeffs[src + 3];
                                            int dst = group * 9;
                                            packed[dst] = (byte) v0;
                                            packed[dst + 1] = (byte) (v0 >> 8);
                                            packed[dst + 2] = (byte) ((byte) (v0 >> 16) | v1 << 2);
                                            packed[dst + 3] = (byte) (v1 >> 6);
                                            packed[dst + 4] = (byte) ((byte) (v1 >> 14) | v2 << 4);
                                            packed[dst + 5] = (byte) (v2 >> 4);
                                            packed[dst + 6] = (byte) ((byte) (v2 >> 12) | v3 << 6);
                                            packed[dst + 7] = (byte) (v3 >> 2);
                                            packed[dst + 8] = (byte) (v3 >> 10);
                                        }
                                    } else {
                                        if (packGamma1 != 524288) {
                                            throw new RuntimeException("Wrong Dilithium Gamma1!");
                                        }
                                        for (int group = 0; group < 128; group++) {
                                            int src = group * 2;
                                            int[] coeffs = (int[]) zPoly.coeffs;
                                            int v0 = packGamma1 - coeffs[src];
                                            int v1 = packGamma1 - coeffs[src + 1];
                                            int dst = group * 5;
                                            packed[dst] = (byte) v0;
                                            packed[dst + 1] = (byte) (v0 >> 8);
                                            packed[dst + 2] = (byte) ((byte) (v0 >> 16) | v1 << 4);
                                            packed[dst + 3] = (byte) (v1 >> 4);
                                            packed[dst + 4] = (byte) (v1 >> 12);
                                        }
                                    }
                                    System.arraycopy(packed, 0, signature, packedIndex * zPackedBytes + cTilde,
                                            zPackedBytes);
                                    packedIndex++;
                                }
                                // The hint section is zero-filled first, because unused index
                                // slots must read as 0.
                                int hintOffset = dimL * zPackedBytes + cTilde;
                                for (int n = 0; n < omega + dimK; n++) {
                                    signature[hintOffset + n] = 0;
                                }
                                int hintPos = 0;
                                // Hint positions are listed in order, and byte omega + k holds the
                                // running count after polynomial k. For example, 2 hints in row 0
                                // and 1 in row 1 store 2 and then 3.
                                for (int k = 0; k < dimK; k++) {
                                    for (int c = 0; c < 256; c++) {
                                        if (((int[]) ((Poly[]) h.vec)[k].coeffs)[c] != 0) {
                                            signature[hintPos + hintOffset] = (byte) c;
                                            hintPos++;
                                        }
                                    }
                                    signature[hintOffset + omega + k] = (byte) hintPos;
                                }
                                break signing;
                            }
                            if (((Poly[]) w0.vec)[w0Index].checkNorm(w0Bound)) {
                                break;
                            }
                            w0Index++;
                        }
                        break;
                    }
                    if (((Poly[]) z.vec)[zIndex].checkNorm(zBound)) {
                        break;
                    }
                    zIndex++;
                }
                // Each rejected attempt advances the short nonce, and 1000 attempts are allowed
                // before signature is left null.
                nonce = nextNonce;
            }
            DilithiumParams resetEngine = signer.engine;
            // The signer's sponge is replaced after use, so later use of this signer starts from a
            // fresh sponge.
            signer.digest = new KeccakSponge(resetEngine.shakeBits);
            Intrinsics.checkNotNullExpressionValue(signature, "generateSignature(...)");
            String pqSignature = Base64.getEncoder().encodeToString(signature);
            Intrinsics.checkNotNullExpressionValue(pqSignature, "encodeToString(...)");
            withPqIdentity.put("spk_pq_sig", pqSignature);
        }

        // A missing KEM seed is generated and stored back on identity, so later registrations
        // derive the same KEM key pair.
        byte[] kemSeed = identity.kemSeed;
        if (kemSeed == null) {
            kemSeed = KemKeys.generate().seed;
            identity.kemSeed = kemSeed;
        }
        KemKeyPair kemKeyPair = KemKeys.fromSeed(kemSeed);
        int kemPreKeyId = identity.kemPreKeyId;
        byte[] kemLabel = ProtocolLabels.kemPreKeyLabel;
        byte[] kemPublic = kemKeyPair.publicKey;
        // caps_sig signs the caps label followed by byte 3, matching "proto" 3. pqspk_sig signs
        // the KEM prekey label followed by the KEM public key.
        JSONObject withKem = Base64Json.putEncoded(Ed25519.sign(signingKey, ArrayUtils.plus(kemLabel, kemPublic)),
                "encodeToString(...)",
                Base64Json.putEncoded(kemPublic, "encodeToString(...)",
                        Base64Json.putEncoded(Ed25519.sign(signingKey,
                                ArrayUtils.plus(ProtocolLabels.capsLabel, new byte[]{(byte) 3})),
                                "encodeToString(...)", withPrekeys, "caps_sig").put("pqspk_id", kemPreKeyId),
                        "pqspk"),
                "pqspk_sig");

        JSONArray pqPrekeys = new JSONArray();
        for (PqPreKey pqPreKey : (List<PqPreKey>) pqOneTimePreKeys) {
            JSONObject entry = new JSONObject().put("id", pqPreKey.id);
            JSONObject withPub = Base64Json.putEncoded(pqPreKey.publicKey, "encodeToString(...)", entry, "pub");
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
     * Rethrows any Throwable unchecked. Its return type lets callers write "throw sneakyThrow(e)"
     * so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
