/*
 * Calls an end-to-end key relay without cookies to fetch device key bundles and introductions. The
 * constructor derives a private HTTP client from a shared one. request builds the versioned URL,
 * sends JSON, and either returns the reply object or throws UnknownAccount, RelayStatusException
 * or MessageException. fetchBundles and requestIntro both post through request and turn each entry
 * of the devices array into a prekey bundle via WireCodec2; they treat a missing array as empty
 * and an empty fnid as null.
 */
package app.messaging;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.WireCodec2;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AnonRelayClient {
    public static final MediaType JSON_TYPE;
    public final OkHttpClient httpClient;
    public final HttpUrl baseUrl;
    public final String restPrefix;

    static {
        JSON_TYPE = MediaType.get("application/json");
    }

    public AnonRelayClient(HttpUrl base, String restPrefix, OkHttpClient shared) {
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(restPrefix, "restPrefix");
        Intrinsics.checkNotNullParameter(shared, "shared");
        this.baseUrl = base;
        this.restPrefix = restPrefix;
        // The new client keeps the shared client's other settings but gets its own connection
        // pool, so its connections are not pooled with the shared client's.
        OkHttpClient.Builder clientBuilder = shared.newBuilder();
        ConnectionPool connectionPool = new ConnectionPool();
        // The pool is added to RouteSelector.trackedConnections while holding that set's lock, so
        // constructors running at the same time do not modify it concurrently.
        Set others = RouteSelector.trackedConnections;
        Intrinsics.checkNotNullExpressionValue(others, "others");
        synchronized (others) {
            others.add(connectionPool);
        }
        clientBuilder.connectionPool(connectionPool);
        // No cookies are stored or sent, and because both interceptor lists are cleared, none of
        // the shared client's interceptors run on these calls.
        clientBuilder.cookieJar(CookieJar.NO_COOKIES);
        clientBuilder.interceptors().clear();
        clientBuilder.networkInterceptors().clear();
        this.httpClient = clientBuilder.build();
    }

    public final Keys fetchBundles(long userId, String cap) throws RelayStatusException, MessageException, UnknownAccount, JSONException {
        JSONObject requestBody = new JSONObject().put("user_id", userId);
        // cap is sent only when it is given; a null cap leaves the field out rather than sending
        // null.
        if (cap != null) {
            requestBody.put("cap", cap);
        }
        JSONObject reply = request("POST", "/e2e/anon/bundles", requestBody);
        JSONArray devices = reply.optJSONArray("devices");
        if (devices == null) {
            devices = new JSONArray();
        }
        // optString returns an empty string when fnid is absent, and that empty string is turned
        // into null.
        String fnid = reply.optString("fnid");
        if (fnid.length() == 0) {
            fnid = null;
        }
        // Devices are parsed in array order, and any entry that is not an object makes
        // getJSONObject throw JSONException.
        IntRange range = RangesKt.until(0, devices.length());
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            int index = it.nextInt();
            JSONObject device = devices.getJSONObject(index);
            Intrinsics.checkNotNullExpressionValue(device, "getJSONObject(...)");
            list.add(WireCodec2.parsePrekeyBundle(device));
        }
        return new Keys(fnid, list);
    }

    public final JSONObject request(String method, String path, JSONObject body) throws RelayStatusException, MessageException, UnknownAccount {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            HttpUrl.Builder urlBuilder = this.baseUrl.newBuilder();
            // For example, restPrefix "/api" and path "/e2e/intro" give
            // "/api/galretia/v1/e2e/intro" before the slash handling.
            urlBuilder.addPathSegments(StringsKt.trimStart(this.restPrefix + "/galretia/v1" + path, new char[] { '/' }));
            requestBuilder.url(urlBuilder.build());
            requestBuilder.header("Accept", "application/json");
            requestBuilder.header("User-Agent", "GalreTia");
            // GET sends no body; any other method sends body, or an empty JSON object when body is
            // null.
            if (method.equals("GET")) {
                requestBuilder.get();
            } else {
                if (body == null) {
                    body = new JSONObject();
                }
                String json = body.toString();
                Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                requestBuilder.method(method, RequestBody.create(json, JSON_TYPE));
            }
            Request request = requestBuilder.build();
            OkHttpClient httpClient = this.httpClient;
            httpClient.getClass();
            // Network failures from execute are not wrapped here and reach the caller as they were
            // thrown.
            Response response = httpClient.newCall(request).execute();
            // The response is always closed; a failure while reading it is passed along.
            Throwable failure = null;
            try {
                ResponseBody responseBody = response.body();
                String text = responseBody != null ? responseBody.string() : null;
                if (text == null) {
                    text = "";
                }
                int status = response.code();
                // 404 is tested before the success check, so it never becomes a
                // RelayStatusException.
                if (status == 404) {
                    throw new UnknownAccount();
                }
                if (!response.isSuccessful()) {
                    // Other non-2xx replies carry the raw body text, not a parsed message.
                    throw new RelayStatusException(status, text);
                }
                try {
                    // Unlike a blank success body in AccountClient, an empty 2xx body here fails
                    // to parse and becomes a MessageException that names the path.
                    return new JSONObject(text);
                } catch (Throwable e) {
                    throw new MessageException("not JSON from ".concat(path));
                }
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Throwable e) {
            // The throwable is rethrown unchanged, so an IOException from execute escapes even
            // though the method does not declare it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Posts body unchanged to /e2e/intro. The reply must contain user_id and intro or
     * JSONException is thrown; handle_cert is null when absent, and exp defaults to 0.
     */
    public final Introduction requestIntro(JSONObject body) throws RelayStatusException, MessageException, UnknownAccount, JSONException {
        JSONObject reply = request("POST", "/e2e/intro", body);
        JSONArray devices = reply.optJSONArray("devices");
        if (devices == null) {
            devices = new JSONArray();
        }
        String fnid = reply.optString("fnid");
        if (fnid.length() == 0) {
            fnid = null;
        }
        long userId = reply.getLong("user_id");
        JSONObject handleCert = reply.optJSONObject("handle_cert");
        IntRange range = RangesKt.until(0, devices.length());
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            int index = it.nextInt();
            JSONObject device = devices.getJSONObject(index);
            Intrinsics.checkNotNullExpressionValue(device, "getJSONObject(...)");
            list.add(WireCodec2.parsePrekeyBundle(device));
        }
        // The same fnid goes both into Keys and directly into Introduction.
        Keys keys = new Keys(fnid, list);
        String intro = reply.getString("intro");
        Intrinsics.checkNotNullExpressionValue(intro, "getString(...)");
        return new Introduction(userId, fnid, handleCert, keys, intro, reply.optLong("exp", 0L));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
