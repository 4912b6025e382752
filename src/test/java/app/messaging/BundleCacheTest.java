package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.chat.ConfigKeys;
import kotlin.jvm.functions.Function0;
import okhttp3.Response;
import stubs.relay.RelayServer;

/**
 * The daily today.json job against the relay stand-in: a published bundle is fetched through
 * BundleCache as the app's loader does it (shouldFetch, buildRequest, call, applyResponse), its
 * signature checked by FeedParser with the keys the app trusts plus the stand-in's, and its
 * headlines and weather read back; the next request is conditional and answered not-modified.
 */
public class BundleCacheTest {

    private static BundleCache cache(RelayServer server) throws Exception {
        ArrayList keys = new ArrayList<>(ConfigKeys.keys);
        keys.add(server.todayPublicKey());
        File dir = Files.createTempDirectory("today").toFile();
        return new BundleCache(server.baseUrl(), dir, new PublicKeyCache(keys), "test", (Function0) () -> 1);
    }

    private static void fetch(BundleCache cache) throws Exception {
        try (Response response = cache.client.newCall(cache.buildRequest()).execute()) {
            cache.applyResponse(response);
        }
    }

    private static JSONObject content() throws Exception {
        JSONObject oslo = new JSONObject().put("city", "Oslo").put("cc", "NO").put("tz", "Europe/Oslo")
                .put("now", new JSONObject().put("c", 4.4).put("sky", "partly_cloudy"))
                .put("days", new JSONArray().put(new JSONObject().put("d", "2025-03-01").put("hi", 6).put("lo", -1).put("sky", "snow")));
        return new JSONObject()
                .put("headlines", new JSONArray().put(new JSONObject().put("t", "  Ferry back in service ").put("u", "https://news.example.org/ferry").put("src", "Example News"))
                        .put(new JSONObject().put("t", "no link")))
                .put("weather", new JSONArray().put(oslo));
    }

    @Test
    public void fetchesVerifiesAndRevalidatesTodaysBundle() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            server.publishToday(content());
            BundleCache cache = cache(server);
            assertTrue(cache.shouldFetch());
            fetch(cache);

            Snapshot snap = cache.snapshot();
            assertEquals(CacheStatus.CURRENT, snap.status);
            // the headline without a URL is dropped, the title trimmed
            assertEquals(1, snap.bundle.headlines.size());
            assertEquals(new Headline("Ferry back in service", "https://news.example.org/ferry", "Example News"), snap.bundle.headlines.get(0));
            City oslo = (City) snap.bundle.weather.get(0);
            assertEquals("Oslo|NO", oslo.cityKey());
            assertEquals(new CurrentWeather(4, Sky.PARTLY_CLOUDY), oslo.now);
            assertEquals(new Day("2025-03-01", 6, -1, Sky.SNOW), oslo.days.get(0));
            assertFalse(cache.shouldFetch());

            // the tag kept for the envelope on hand is the server's, so it is sent back and answered 304
            assertEquals(BundleCache.etagOf(cache.bodyBytes), cache.buildRequest().header("If-None-Match"));
            fetch(cache);
            assertEquals(CacheStatus.CURRENT, cache.status);
            assertEquals(snap.bundle, cache.bundle);
        }
    }

    @Test
    public void refusesTamperedBodyAndUnknownKey() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            server.publishToday(content());
            BundleCache cache = cache(server);
            fetch(cache);
            byte[] envelope = cache.bodyBytes;

            // the stand-in's key is not one the app has built in
            assertEquals(new Refused(ParseError.UNKNOWN_KEY),
                    FeedParser.parseSignedPayload(envelope, new PublicKeyCache(new ArrayList<>(ConfigKeys.keys))));

            JSONObject env = new JSONObject(new String(envelope, StandardCharsets.UTF_8));
            String body = new String(Base64.getDecoder().decode(env.getString("body")), StandardCharsets.UTF_8);
            String forged = body.replace("Ferry back in service", "Ferry sunk");
            env.put("body", Base64.getEncoder().encodeToString(forged.getBytes(StandardCharsets.UTF_8)));
            assertEquals(new Refused(ParseError.BAD_SIGNATURE),
                    FeedParser.parseSignedPayload(env.toString().getBytes(StandardCharsets.UTF_8), cache.parser));
        }
    }
}
