package app.messaging;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import n2.j_2;

/**
 * Fetches the latest release manifest over a shared HTTP client.
 */
public abstract class ReleaseFetcher {
    public static final F2.w_2 httpClient;

    static {
        String endpoint = RelayClient.endpoint;
        F2.v_2 clientBuilder = BridgeDnsResolver.buildDnsClient().a();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        j_2.e(timeUnit, "unit");
        // Timeouts of 15 s, 5 s and 25 s are set on the builder before the shared client is built.
        clientBuilder.w = G2.b_2.b(15L, timeUnit);
        clientBuilder.x = G2.b_2.b(5L, timeUnit);
        clientBuilder.a(25L, timeUnit);
        httpClient = new F2.w_2(clientBuilder);
    }

    /**
     * Returns null when the status is not a success, the body is missing, versionCode is not
     * positive, or anything throws.
     */
    public static Release fetchRelease(String baseUrl, F2.w_2 client) {
        j_2.e(baseUrl, "baseUrl");
        j_2.e(client, "client");
        try {
            String upstream = v2.j_2.L0(baseUrl, '/');
            j_2.e(upstream, "<this>");
            F2.r_2 httpUrlBuilder = new F2.r_2();
            httpUrlBuilder.g(null, upstream);
            F2.s_2 baseHttpUrl = httpUrlBuilder.d();
            F2.r_2 manifestBuilder = baseHttpUrl.f();
            // Both the manifest and the APK paths are resolved against the same base URL.
            manifestBuilder.b("downloads/android-latest.json");
            F2.s_2 manifest = manifestBuilder.d();
            F2.y_2 requestBuilder = new F2.y_2(0);
            requestBuilder.d = manifest;
            requestBuilder.k();

            F2.C_2 response = new J2.i_2(client, requestBuilder.h()).c();
            Release release = null;
            try {
                if (response.b()) {
                    F2.D_2 responseBody = response.j;
                    if (responseBody != null) {
                        S2.i_2 source = responseBody.b();
                        if (source != null) {
                            // The manifest is read up to 16 KiB.
                            source.j(16384L);
                            // Decoding is capped at 16384 bytes even when more is buffered, so a
                            // larger manifest is cut and will likely fail to parse.
                            String text = source.w().n((int) Math.min(16384L, source.w().e)).h();
                            JSONObject json = new JSONObject(text);
                            int versionCode = json.optInt("versionCode", 0);
                            if (versionCode > 0) {
                                String versionName = json.optString("versionName");
                                // An empty versionName falls back to the code; for example, 42
                                // becomes "42".
                                if (versionName.length() == 0) {
                                    versionName = String.valueOf(versionCode);
                                }
                                j_2.d(versionName, "ifEmpty(...)");
                                String notes = json.optString("notes");
                                j_2.d(notes, "optString(...)");
                                String checksum = json.optString("sha256");
                                // A checksum is kept only at 64 characters, the length of a hex
                                // SHA-256. Any other length becomes null.
                                String sha256 = checksum.length() == 64 ? checksum : null;
                                F2.r_2 apkBuilder = baseHttpUrl.f();
                                apkBuilder.b("downloads/galretia-messenger.apk");
                                String downloadUrl = apkBuilder.d().h;
                                release = new Release(versionCode, versionName, notes, sha256, downloadUrl);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // The response is closed on the error path before rethrowing, and on the normal
                // path below.
                try {
                    throw th;
                } catch (Throwable th2) {
                    a2.o_2.k(response, th);
                    throw th2;
                }
            }
            a2.o_2.k(response, null);
            return release;
        } catch (Throwable th3) {
            return null;
        }
    }
}
