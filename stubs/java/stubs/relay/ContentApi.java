/*
 * Holds the content the app fetches from the relay's web hosts: a test sets it through
 * publishToday, publishRelease and putPage, or with a PUT under /web/, and handle serves it.
 * publishToday copies the given JSON, adds v, date and made, and signs the body bytes with a key
 * made in the constructor. It stores the envelope with an ETag of its SHA-256, so a request whose
 * If-None-Match carries that value gets 304. Until publishToday or publishRelease runs, their
 * routes answer 503 or 404. search matches every lower-cased word of the query against each page's
 * title, description and tag-stripped text, and lists pages whose title holds the first word ahead
 * of the rest. The methods that touch stored content synchronize on this object.
 */
package stubs.relay;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.math.ec.rfc8032.Ed25519;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.relay.RelayServer.Call;
import stubs.relay.RelayServer.HttpError;

/*
 * Stand-in for the relay's static content and the other web hosts the app fetches from:
 * the signed daily bundle {base}/today.json (BundleCache/FeedParser: envelope {v,kid,sig,body},
 * ETag and If-None-Match), the release feed {updates}/downloads/android-latest.json with the APK
 * it describes (ReleaseFetcher), and web pages under /web/ for link previews (HtmlMetaTags reads
 * their og: and description meta tags) and for the messenger search.
 *
 * today.json is signed with this stand-in's own Ed25519 key (todayPublicKey()); the app only trusts
 * keys built into it, so a test must hand this key to its PublicKeyCache.
 */
final class ContentApi {
    private final byte[] todaySeed = new byte[32];
    private final byte[] todayPub = new byte[32];
    private byte[] todayEnvelope;
    private String todayEtag;
    private JSONObject release;
    private byte[] apk;
    private final Map<String, String> pages = new LinkedHashMap<>();

    ContentApi(State state) {
        state.random.nextBytes(todaySeed);
        Ed25519.generatePublicKey(todaySeed, 0, todayPub, 0);
    }

    synchronized String todayPublicKey() {
        return State.b64(todayPub);
    }

    /** kid = lowercase hex of the first 4 bytes of SHA-256(public key), as PublicKeyCache names keys. */
    private String kid() {
        byte[] d = State.sha256(todayPub);
        return State.hex(new byte[]{d[0], d[1], d[2], d[3]});
    }

    synchronized void publishToday(JSONObject bundleContent) {
        try {
            JSONObject body = new JSONObject(bundleContent.toString());
            body.put("v", 1);
            body.put("date", LocalDate.now(ZoneOffset.UTC).toString());
            body.put("made", Instant.now().getEpochSecond());
            byte[] bodyBytes = body.toString().getBytes(StandardCharsets.UTF_8);
            byte[] sig = new byte[64];
            Ed25519.sign(todaySeed, 0, bodyBytes, 0, bodyBytes.length, sig, 0);
            JSONObject envelope = new JSONObject().put("v", 1).put("kid", kid()).put("sig", State.b64(sig))
                    .put("body", State.b64(bodyBytes));
            todayEnvelope = envelope.toString().getBytes(StandardCharsets.UTF_8);
            todayEtag = "\"" + State.hex(State.sha256(todayEnvelope)) + "\"";
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    synchronized void publishRelease(int versionCode, String versionName, String notes, byte[] apkBytes) {
        try {
            release = new JSONObject().put("versionCode", versionCode).put("versionName", versionName)
                    .put("notes", notes).put("sha256", State.hex(State.sha256(apkBytes)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        apk = apkBytes.clone();
    }

    synchronized void putPage(String path, String html) {
        pages.put(path, html);
    }

    synchronized void handle(Call c) {
        String p = c.path;
        if (p.equals("/today.json")) {
            c.requireMethod("GET");
            if (todayEnvelope == null) {
                throw new HttpError(503, "not_ready", "today's bundle is not made yet");
            }
            c.exchange.getResponseHeaders().set("ETag", todayEtag);
            if (todayEtag.equals(c.header("If-None-Match"))) {
                c.bytes(304, "application/json", new byte[0]);
            } else {
                c.bytes(200, "application/json", todayEnvelope);
            }
        } else if (p.equals("/downloads/android-latest.json")) {
            c.requireMethod("GET");
            if (release == null) {
                throw new HttpError(404, "not_found", "no release published");
            }
            c.json(200, release);
        } else if (p.equals("/downloads/galretia-messenger.apk")) {
            c.requireMethod("GET");
            if (apk == null) {
                throw new HttpError(404, "not_found", "no release published");
            }
            c.bytes(200, "application/vnd.android.package-archive", apk);
        } else if (p.startsWith("/web/")) {
            String path = p.substring("/web/".length());
            if (c.method.equals("PUT")) {
                pages.put(path, c.bodyText());
                c.json(201, "{}");
                return;
            }
            c.requireMethod("GET", "HEAD");
            String html = pages.get(path);
            if (html == null) {
                throw new HttpError(404, "not_found", "no page " + path);
            }
            c.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            throw new HttpError(404, "not_found", "no route " + p);
        }
    }

    /** Hosted pages whose text holds every word of q, best title matches first. */
    synchronized List<JSONObject> search(String q, String base) throws JSONException {
        String[] words = q.toLowerCase(Locale.ROOT).split("\\s+");
        List<JSONObject> titleHits = new ArrayList<>();
        List<JSONObject> otherHits = new ArrayList<>();
        for (Map.Entry<String, String> e : pages.entrySet()) {
            String html = e.getValue();
            String title = firstNonNull(meta(html, "property", "og:title"), tag(html, "title"), e.getKey());
            String description = firstNonNull(meta(html, "property", "og:description"), meta(html, "name", "description"), "");
            String text = html.replaceAll("(?s)<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            String haystack = (title + " " + description + " " + text).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= haystack.contains(w);
            }
            if (!all) {
                continue;
            }
            String snippet = description.isEmpty() ? text.substring(0, Math.min(160, text.length())) : description;
            String url = base + "/web/" + e.getKey();
            JSONObject hit = new JSONObject().put("url", url).put("title", title)
                    .put("host", base.substring(base.indexOf("//") + 2)).put("snippet", snippet).put("source", "web");
            (title.toLowerCase(Locale.ROOT).contains(words[0]) ? titleHits : otherHits).add(hit);
        }
        titleHits.addAll(otherHits);
        return titleHits;
    }

    private static String meta(String html, String attr, String value) {
        Matcher m = Pattern.compile("<meta[^>]+" + attr + "=[\"']" + Pattern.quote(value)
                + "[\"'][^>]+content=[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String tag(String html, String name) {
        Matcher m = Pattern.compile("(?is)<" + name + "[^>]*>(.*?)</" + name + ">").matcher(html);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String firstNonNull(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }
}
