/*
 * Looks up the latest app release from a server. It fetches the JSON manifest at
 * downloads/android-latest.json under a base URL and reads it into a Release whose download URL is
 * the APK path under the same base. Any failure, from a malformed URL to a non-2xx status or bad
 * JSON, yields null rather than an exception. A shared client with fixed timeouts is built once at
 * class load, but fetchRelease uses whichever client the caller passes.
 */
package app.messaging;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public abstract class ReleaseFetcher {
    /**
     * Built once in the static block; fetchRelease uses it only when a caller passes it in.
     */
    public static final OkHttpClient httpClient;

    static {
        // Starts from the client BridgeDnsResolver builds; newBuilder leaves that source client
        // unchanged.
        OkHttpClient.Builder clientBuilder = BridgeDnsResolver.buildDnsClient().newBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        // Connect, read and call timeouts of 15 s, 5 s and 25 s are set before the shared client
        // is built.
        clientBuilder.connectTimeout(15L, timeUnit);
        clientBuilder.readTimeout(5L, timeUnit);
        clientBuilder.callTimeout(25L, timeUnit);
        httpClient = clientBuilder.build();
    }

    public static Release fetchRelease(String baseUrl, OkHttpClient client) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(client, "client");
        try {
            String upstream = StringsKt.trimEnd(baseUrl, new char[] { '/' });
            Intrinsics.checkNotNullParameter(upstream, "<this>");
            // HttpUrl.get throws on a malformed URL, which the outer catch turns into null.
            HttpUrl baseHttpUrl = HttpUrl.get(upstream);
            HttpUrl.Builder manifestBuilder = baseHttpUrl.newBuilder();
            manifestBuilder.addPathSegments("downloads/android-latest.json");
            HttpUrl manifest = manifestBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(manifest);
            requestBuilder.get();

            // Blocks the calling thread until a response arrives or the passed client's timeouts
            // expire.
            Response response = client.newCall(requestBuilder.build()).execute();
            Release release = null;
            try {
                // Non-2xx responses yield null without reading the body.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        BufferedSource source = responseBody.source();
                        if (source != null) {
                            // The manifest is read up to 16 KiB.
                            source.request(16384L);
                            // Copies at most 16384 buffered bytes as UTF-8; a longer manifest is
                            // cut off and will usually fail to parse, which gives null.
                            String text = source.getBuffer().snapshot((int) Math.min(16384L, source.getBuffer().size())).utf8();
                            JSONObject json = new JSONObject(text);
                            int versionCode = json.optInt("versionCode", 0);
                            // A missing, non-numeric or non-positive versionCode means no release.
                            if (versionCode > 0) {
                                String versionName = json.optString("versionName");
                                // An empty or missing versionName falls back to the code's digits;
                                // e.g. 42 gives "42".
                                if (versionName.length() == 0) {
                                    versionName = String.valueOf(versionCode);
                                }
                                Intrinsics.checkNotNullExpressionValue(versionName, "ifEmpty(...)");
                                String notes = json.optString("notes");
                                Intrinsics.checkNotNullExpressionValue(notes, "optString(...)");
                                String checksum = json.optString("sha256");
                                // Any checksum that is not exactly 64 characters becomes null; its
                                // characters are not checked.
                                String sha256 = checksum.length() == 64 ? checksum : null;
                                HttpUrl.Builder apkBuilder = baseHttpUrl.newBuilder();
                                apkBuilder.addPathSegments("downloads/galretia-messenger.apk");
                                String downloadUrl = apkBuilder.build().toString();
                                release = new Release(versionCode, versionName, notes, sha256, downloadUrl);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    // On an error while reading, the response is closed with the error attached
                    // and the error rethrown, so the outer catch returns null.
                    CloseableKt.closeFinally(response, th);
                    throw th2;
                }
            }
            // The normal path closes the response before returning, whether or not a release was
            // found.
            CloseableKt.closeFinally(response, null);
            return release;
        } catch (Throwable th3) {
            return null;
        }
    }
}
