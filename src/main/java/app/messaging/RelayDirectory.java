/*
 * Looks up a relay's self-description over HTTP and turns its JSON into a RelayDescriptor. The
 * base URL is trimmed, extended with a fixed well-known path and fetched once with a GET. A failed
 * call, a non-success status or unparsable JSON each give null, and once a response exists it is
 * closed whether parsing succeeds or throws. A static table maps four known host names to a single
 * accounts server.
 */
package app.messaging;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RelayDirectory {
    // Known hosts mapped to their accounts server.
    public static final Object defaultRelays = MapsKt.mapOf(new Pair("chatmesh.example", "https://accounts.chatmesh.example"), new Pair("www.chatmesh.example", "https://accounts.chatmesh.example"), new Pair("messenger.chatmesh.example", "https://accounts.chatmesh.example"), new Pair("relay.chatmesh.example", "https://accounts.chatmesh.example"));

    // Fetches the relay's descriptor from its well-known path; returns null on a failed request or a non-success answer.
    public static RelayDescriptor fetchDescriptor(String baseUrl) {
        // A new client is built on every call, before baseUrl is null-checked.
        OkHttpClient client = BridgeDnsResolver.buildDnsClient();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // Trailing slashes are stripped first, so a base ending in "//" loses both slashes before
        // the well-known segments are added.
        String trimmed = StringsKt.trimEnd(baseUrl, new char[] { '/' });
        Intrinsics.checkNotNullParameter(trimmed, "<this>");
        // HttpUrl.get throws on an unparsable base URL, and this line sits outside both try
        // blocks, so that case throws instead of returning null.
        HttpUrl.Builder urlBuilder = HttpUrl.get(trimmed).newBuilder();
        urlBuilder.addPathSegments(".well-known/chatmesh/relay");
        HttpUrl url = urlBuilder.build();
        Response response;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.get();
            Request request = requestBuilder.build();
            // Only a failure to send or receive lands in the next catch; an HTTP error status
            // still returns a response.
            response = client.newCall(request).execute();
        } catch (Exception e) {
            return null;
        }
        try {
            RelayDescriptor descriptor = null;
            try {
                // When isSuccessful() is false the descriptor stays null, and the response is still
                // closed below.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    // A missing or empty body becomes "", which new JSONObject rejects; that
                    // exception closes the response and the outer catch returns null.
                    JSONObject object = new JSONObject(text == null ? "" : text);
                    JSONArray versions = object.optJSONArray("protocolVersions");
                    String audience = object.optString("audience");
                    Intrinsics.checkNotNullExpressionValue(audience, "optString(...)");
                    // Any value other than exactly "shared", a missing field included, means
                    // LOCAL.
                    AccountsMode accounts = Intrinsics.areEqual(object.optString("accounts"), "shared") ? AccountsMode.SHARED : AccountsMode.LOCAL;
                    String accountsUrl = object.optString("accountsURL");
                    Intrinsics.checkNotNull(accountsUrl);
                    // optString returns "" for a missing key, so absent and empty both become
                    // null.
                    String accountsUrlOrNull = accountsUrl.length() > 0 ? accountsUrl : null;
                    String federation = object.optString("federation", "closed");
                    Intrinsics.checkNotNullExpressionValue(federation, "optString(...)");
                    // A missing array gives the empty range 0 until 0 and an empty list. A
                    // non-integer entry makes getInt throw, and the method returns null.
                    IntRange range = RangesKt.until(0, versions != null ? versions.length() : 0);
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                    IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        int index = iterator.nextInt();
                        Intrinsics.checkNotNull(versions);
                        list.add(Integer.valueOf(versions.getInt(index)));
                    }
                    // Example: {"audience":"a","accounts":"shared","protocolVersions":[1,2]}
                    // yields audience a, SHARED, a null URL, federation closed and versions [1,
                    // 2].
                    descriptor = new RelayDescriptor(audience, accounts, accountsUrlOrNull, federation, list);
                }
            } catch (Throwable thrown) {
                // closeFinally closes the response and keeps a failure in close from hiding the
                // original error.
                CloseableKt.closeFinally(response, thrown);
                throw thrown;
            }
            CloseableKt.closeFinally(response, null);
            return descriptor;
        } catch (Exception e) {
            // Catches Exception only, so an Error from parsing or closing still propagates.
            return null;
        }
    }
}
