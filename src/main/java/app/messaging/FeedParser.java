/*
 * Turns a signed feed payload into either a SignedBundle holding a DailyBundle or a Refused
 * outcome carrying a ParseError. parseSignedPayload runs its checks in a fixed order: size,
 * envelope fields, version, key, Ed25519 signature, then the signed body. It reads values through
 * small readers that return null for a bad value, so one bad entry is dropped instead of failing
 * the whole bundle. hasVersionOne, skipWhitespace and readJsonString form a separate scanner over
 * raw JSON text. They share one mutable cursor in a Ref.IntRef, and each helper moves it past what
 * it consumed.
 */
package app.messaging;

import java.net.URI;
import java.text.BreakIterator;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import app.model.Ed25519;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Verifies a signed envelope with the given keys, then decodes the bundle with bounded
 * lengths — strings trimmed and clamped, arrays capped — so a tampered feed can't crash
 * or flood anything. A bundle whose `v` isn't 1 is refused wholesale, never half-rendered.
 */
public abstract class FeedParser {

    /**
     * Returns at the first failed check, so the ParseError names the earliest stage that failed
     * and the later stages are not run.
     */
    public static Outcome parseSignedPayload(byte[] payload, PublicKeyCache keys) {
        // The size limit applies to the raw bytes before any decoding, so an oversized payload is
        // refused without being parsed.
        if (payload.length > 524288) return new Refused(ParseError.TOO_LARGE);
        String text = new String(payload, Charsets.UTF_8);
        JSONObject env;
        try {
            env = new JSONObject(text);
        } catch (Throwable e) {
            env = null;
        }
        if (env == null) return new Refused(ParseError.MALFORMED);

        String kid = readStr(env, "kid");
        // An empty kid is treated like a missing one; the same holds for sig below.
        if (kid != null && kid.length() <= 0) kid = null;
        String sigB64 = readStr(env, "sig");
        if (sigB64 != null && sigB64.length() <= 0) sigB64 = null;
        String bodyB64 = readStr(env, "body");
        // Here "v" only needs to be present in some form. Its value is checked next against the
        // raw text, so a `v` of 1.0 or "1" gives UNKNOWN_VERSION, not MALFORMED.
        if (!env.has("v") || kid == null || sigB64 == null || bodyB64 == null) return new Refused(ParseError.MALFORMED);
        if (!hasVersionOne(text)) return new Refused(ParseError.UNKNOWN_VERSION);

        // The key is looked up before any base64 decoding, so an unknown kid costs no decode work
        // and reports UNKNOWN_KEY.
        byte[] pub = (byte[]) keys.cache.get(kid);
        if (pub == null) return new Refused(ParseError.UNKNOWN_KEY);
        byte[] body;
        try {
            body = Base64.getDecoder().decode(bodyB64);
        } catch (Throwable e) {
            body = null;
        }
        // A body that is not valid base64 counts as malformed, while an undecodable signature
        // below counts as BAD_SIGNATURE.
        if (body == null) return new Refused(ParseError.MALFORMED);
        byte[] sig;
        try {
            sig = Base64.getDecoder().decode(sigB64);
        } catch (Throwable e) {
            sig = null;
        }
        if (sig == null) return new Refused(ParseError.BAD_SIGNATURE);
        // The signature covers the decoded body bytes, not the envelope, so nothing in the body is
        // read until those bytes are known to be signed by the key for kid.
        if (!Ed25519.verify(pub, sig, body)) return new Refused(ParseError.BAD_SIGNATURE);

        String bodyText = new String(body, Charsets.UTF_8);
        JSONObject b;
        try {
            b = new JSONObject(bodyText);
        } catch (Throwable e) {
            b = null;
        }
        if (b == null) return new Refused(ParseError.BAD_BODY);
        if (!b.has("v")) return new Refused(ParseError.BAD_BODY);
        // The version is checked again inside the signed body, because the envelope's "v" is
        // outside the signature.
        if (!hasVersionOne(bodyText)) return new Refused(ParseError.UNKNOWN_VERSION);

        String date = readStr(b, "date");
        // The date must both match the pattern and exist on the calendar; 2023-02-30 passes the
        // regex but fails LocalDate.parse and refuses the bundle.
        if (date != null && !isIsoDate(date)) date = null;
        if (date == null) return new Refused(ParseError.BAD_BODY);
        Object mv = b.opt("made");
        // Integer and Long are used directly, and any other Number goes through toWholeNumber. For
        // example, 1700000000.0 becomes 1700000000L, while 1.5 becomes null and leads to BAD_BODY.
        Long made = (mv instanceof Integer) ? Long.valueOf(((Number) mv).intValue()) : (mv instanceof Long) ? (Long) mv : (mv instanceof Number) ? toWholeNumber((Number) mv) : null;
        if (made != null && made < 0) made = null;
        if (made == null) return new Refused(ParseError.BAD_BODY);
        long signedAt = (long) made;

        // Invalid entries are dropped before the cap is applied. With 25 headlines of which 3 are
        // bad, the first 20 valid ones are kept.
        List<Headline> headlines = take(20, mapNotNull(listOf("headlines", b), hObj -> {
            String title = readOfType(hObj, "t", 200);
            if (title == null) return null;
            String url = readUrl(hObj);
            if (url == null) return null;
            String src = readOfType(hObj, "src", 80);
            return new Headline(title, url, src != null ? src : "");
        }));
        List<MarketQuote> markets = take(12, mapNotNull(listOf("markets", b), mObj -> {
            String name = readOfType(mObj, "name", 80);
            if (name == null) return null;
            String last = readOfType(mObj, "last", 24);
            if (last == null) return null;
            String chgStr = readOfType(mObj, "chg", 24);
            String chg = chgStr != null ? chgStr : "";
            String pctStr = readOfType(mObj, "pct", 24);
            String pct = pctStr != null ? pctStr : "";
            // sym may stay null, while missing chg and pct become empty strings; only name and
            // last are required.
            return new MarketQuote(readOfType(mObj, "sym", 24), name, last, chg, pct);
        }));
        List<City> weather = take(150, mapNotNull(listOf("weather", b), w -> {
            String city = readOfType(w, "city", 80);
            if (city == null) return null;
            JSONObject nowObj = w.optJSONObject("now");
            CurrentWeather now = null;
            if (nowObj != null) {
                // A current reading exists only when "c" is a valid temperature, so an
                // out-of-range "c" leaves now null without dropping the city.
                Integer c = toTemperature(nowObj.opt("c"));
                if (c != null) now = new CurrentWeather(c, BridgeDnsResolver.findByName(readStr(nowObj, "sky")));
            }
            // A day needs a real date plus valid hi and lo, and at most 5 valid days are kept per
            // city.
            List<Day> days = take(5, mapNotNull(listOf("days", w), dObj -> {
                String date2 = readStr(dObj, "d");
                if (date2 != null && !isIsoDate(date2)) date2 = null;
                if (date2 == null) return null;
                Integer hi = toTemperature(dObj.opt("hi"));
                if (hi == null) return null;
                Integer lo = toTemperature(dObj.opt("lo"));
                if (lo == null) return null;
                return new Day(date2, hi, lo, BridgeDnsResolver.findByName(readStr(dObj, "sky")));
            }));
            String cc = readStr(w, "cc");
            String ccTrim = cc != null ? StringsKt.trim((CharSequence) cc).toString() : null;
            // The country code is kept only when the trimmed text is exactly two ASCII letters: "
            // de " gives "de", and "DEU" gives "".
            String country = (ccTrim != null && languagePattern.matches(ccTrim)) ? ccTrim : null;
            String tzRaw = readStr(w, "tz");
            String tzTrim = tzRaw != null ? StringsKt.trim((CharSequence) tzRaw).toString() : null;
            // A time zone is kept only when it is between 1 and 64 characters after trimming;
            // otherwise the City gets "".
            String tz = (tzTrim != null && tzTrim.length() > 0 && tzTrim.length() <= 64) ? tzTrim : null;
            return new City(city, country != null ? country : "", tz != null ? tz : "", now, days);
        }));
        JSONObject siteObj = b.optJSONObject("site");
        // site and post are null when their object is absent or its title or URL fails; only post
        // reads a "by" field.
        Link site = siteObj != null ? parseLink(siteObj, false) : null;
        String note = readOfType(b, "note", 300);
        JSONObject postObj = b.optJSONObject("post");
        Link post = postObj != null ? parseLink(postObj, true) : null;
        JSONArray notesArr = b.optJSONArray("notes");
        if (notesArr == null) notesArr = new JSONArray();
        List<String> rawNotes = new ArrayList<>();
        // Only string entries are collected; numbers, objects and nulls in the array are skipped.
        for (int i = 0; i < notesArr.length(); i++) {
            Object n = notesArr.opt(i);
            if (n instanceof String) rawNotes.add((String) n);
        }
        List<String> trimmedNotes = new ArrayList<>();
        for (String rawNote : rawNotes) {
            // Notes are trimmed and clamped to 200 graphemes, and blank ones are dropped before
            // the cap of 5, so blanks do not take up slots.
            String t = truncate(200, StringsKt.trim((CharSequence) rawNote).toString());
            if (t.length() > 0) trimmedNotes.add(t);
        }
        List<String> notes = take(5, trimmedNotes);
        DailyBundle bundle = new DailyBundle(date, signedAt, headlines, markets, weather, site, note, post, notes);
        // The outcome keeps its own copy of the raw payload bytes, so later changes to the
        // caller's array do not reach it.
        return new SignedBundle(bundle, Arrays.copyOf(payload, payload.length));
    }

    /**
     * True only when the text is a single JSON object whose top-level "v" appears exactly
     * once and is literally 1; a repeated "v" is refused.
     */
    public static boolean hasVersionOne(String text) {
        // One cursor is threaded through every helper call. A helper that returns null leaves the
        // cursor mid-token, and the scan is then abandoned through break l1.
        Ref.IntRef c = new Ref.IntRef();
        int len = text.length();
        String versionOne = null;
        String accepted = null;
        skipWhitespace(c, len, text);
        l1:
        {
            // Text that does not start with '{' after leading whitespace is refused.
            if (c.element >= len || text.charAt(c.element) != '{') break l1;
            c.element++;
            skipWhitespace(c, len, text);
            // An empty object has no "v", so it leaves accepted null and returns false.
            if (c.element < len && text.charAt(c.element) == '}') break l1;
            while (true) {
                skipWhitespace(c, len, text);
                String key = readJsonString(c, len, text);
                if (key == null) break l1;
                skipWhitespace(c, len, text);
                if (c.element >= len || text.charAt(c.element) != ':') break l1;
                c.element++;
                skipWhitespace(c, len, text);
                if (c.element >= len) break l1;
                int start = c.element;
                char ch = text.charAt(c.element);
                if (ch == '"') {
                    if (readJsonString(c, len, text) == null) break l1;
                } else if (ch == '[' || ch == '{') {
                    int depth = 0;
                    while (true) {
                        if (c.element >= len) break l1;
                        char at = text.charAt(c.element);
                        if (at == '"') {
                            if (readJsonString(c, len, text) == null) break l1;
                            continue;
                        }
                        if (at == '[' || at == '{') depth++;
                        else if (at == ']' || at == '}') {
                            depth--;
                            if (depth == 0) {
                                c.element++;
                                break;
                            }
                        }
                        c.element++;
                    }
                } else {
                    while (c.element < len && !StringsKt.contains(",}] \t\r\n", text.charAt(c.element), false)) c.element++;
                    // An empty bare value, as in {"v":,}, refuses the text.
                    if (c.element <= start) break l1;
                }
                if (key.equals("v")) {
                    if (versionOne != null) break l1;
                    // The raw token text is kept, not a parsed number. That is why 1 passes while
                    // 1.0, 01 and "1" (quotes included) all fail the final comparison.
                    versionOne = text.substring(start, c.element);
                }
                skipWhitespace(c, len, text);
                if (c.element >= len) break l1;
                char sep = text.charAt(c.element);
                c.element++;
                if (sep == ',') continue;
                if (sep != '}') break l1;
                skipWhitespace(c, len, text);
                // accepted is set only when nothing but whitespace follows the closing brace, so
                // {"v":1} x returns false.
                if (c.element == len) accepted = versionOne;
                break l1;
            }
        }
        // String.valueOf turns a null accepted into "null", so every refused path returns false.
        return String.valueOf(accepted).equals("1");
    }

    /**
     * Cuts to at most max grapheme clusters, so emoji and combining sequences aren't split.
     */
    public static String truncate(int max, String s) {
        // The UTF-16 length is an upper bound on the grapheme count, so a string no longer than
        // max needs no break scan.
        if (s.length() <= max) return s;
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(s);
        int end = 0;
        for (int i = 0; i < max; i++) {
            end = it.next();
            // If the text runs out before max clusters, it is returned whole.
            if (end == -1) return s;
        }
        // end is the char index after the max-th cluster, so a two-char emoji counts once and is
        // never cut in half.
        return s.substring(0, end);
    }

    /**
     * The JSON objects of the array under key, skipping entries of any other type.
     */
    public static List<JSONObject> listOf(String key, JSONObject parent) {
        JSONArray array = parent.optJSONArray(key);
        // A missing key, or a value that is not an array, yields an empty list.
        if (array == null) return Collections.emptyList();
        List<JSONObject> r = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object o = array.opt(i);
            if (o instanceof JSONObject) r.add((JSONObject) o);
        }
        return r;
    }

    private static <T> List<T> take(int n, List<T> list) {
        // The result is a subList view of the list it was given.
        return list.subList(0, Math.min(n, list.size()));
    }

    /**
     * Applies f in order and keeps only the non-null results, so a failed entry drops out without
     * breaking the list.
     */
    private static <K, V> List<V> mapNotNull(List<K> list, Function<K, V> f) {
        List<V> r = new ArrayList<>(list.size());
        for (K e : list) {
            V v = f.apply(e);
            if (v != null) r.add(v);
        }
        return r;
    }

    /**
     * A temperature in [-200, 200], rounded when fractional, or null for anything else.
     */
    public static Integer toTemperature(Object v) {
        if (v instanceof Integer) {
            int i = (int) v;
            // Integers from -200 to 200 inclusive pass, and 201 and above are refused.
            return ((-200 > i || i >= 201) ? null : (Integer) v);
        }
        if (v instanceof Long) {
            Long l = ((Long) v < -200 || 201 <= ((Long) v)) ? null : (Long) v;
            return l != null ? (int) ((long) l) : null;
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            // NaN fails every comparison and infinities fail the abs check, so both give null. A
            // fractional value such as 21.6 is rounded to 22.
            Double safe = (Math.abs(d) <= Double.MAX_VALUE && -200 <= d && d <= 200) ? (Double) d : null;
            return safe != null ? (int) Math.round((double) safe) : null;
        }
        return null;
    }

    private static Long toWholeNumber(Number v) {
        double d = v.doubleValue();
        // Values must be finite and whole and have a magnitude below 9e15. That stays under 2^53,
        // where doubles still hold every integer exactly, so the cast to long is exact.
        Double safe = (Math.abs(d) <= Double.MAX_VALUE && d == Math.floor(d) && Math.abs(d) < 9e15) ? (Double) d : null;
        return safe != null ? (long) safe.doubleValue() : null;
    }

    /**
     * A link URL a renderer may use as-is: https or http only, non-blank host, bounded
     * length, trimmed but otherwise untouched. Anything else drops (and for `site` the whole row).
     */
    public static String readUrl(JSONObject o) {
        Object raw = o.opt("u");
        Object raw2 = null;
        if (raw instanceof String) raw2 = (String) raw;
        // A non-string "u" becomes null here and drops the link.
        String v = raw2 != null ? StringsKt.trim((CharSequence) (String) raw2).toString() : null;
        if (v == null) return null;
        // The 2048-character limit applies to the trimmed text.
        if (v.length() > 2048) return null;
        URI uri;
        try {
            // Text that java.net.URI cannot parse makes the link invalid.
            uri = new URI(v);
        } catch (Throwable e) {
            uri = null;
        }
        if (uri == null) return null;
        String sch = uri.getScheme();
        if (sch != null) {
            // Lowercasing with Locale.ROOT lets HTTPS or Http pass, independent of the device
            // locale.
            String scheme = sch.toLowerCase(Locale.ROOT);
            if (String.valueOf(scheme).equals("https") || String.valueOf(scheme).equals("http")) {
                String host = uri.getHost();
                // URI gives a null host when the authority is not a server-style host, so a URL
                // such as "http:foo" is refused. The trimmed input text is returned, not a
                // normalised URI.
                if (host != null && !StringsKt.isBlank(host)) return v;
            }
        }
        return null;
    }

    /**
     * The trimmed string under key clamped to maxLength graphemes; absent when missing,
     * not a string or blank.
     */
    public static String readOfType(JSONObject o, String key, int maxLength) {
        Object raw = o.opt(key);
        if (!(raw instanceof String)) return null;
        String value = StringsKt.trim((CharSequence) (String) raw).toString();
        if (value.length() <= 0) return null;
        // The grapheme clamp applies after trimming, so leading whitespace doesn't use up the limit.
        return truncate(maxLength, value);
    }

    /**
     * Needs both a title and a valid URL, or returns null. The description "d" and the author "by"
     * are optional and may be null.
     */
    public static Link parseLink(JSONObject o, boolean withBy) {
        String title = readOfType(o, "t", 200);
        if (title == null) return null;
        String url = readUrl(o);
        if (url == null) return null;
        return new Link(title, url, readOfType(o, "d", 300), withBy ? readOfType(o, "by", 80) : null);
    }

    /**
     * Returns the value only when it is a JSON string. Other types and missing keys give null, and
     * no trimming is done.
     */
    private static String readStr(JSONObject env, String key) {
        Object v = env.opt(key);
        return v instanceof String ? (String) v : null;
    }

    public static boolean isIsoDate(String s) {
        // The regex must match the whole string. LocalDate.parse then rejects dates that fit the
        // pattern but do not exist.
        if (!datePattern.matches(s)) return false;
        try {
            LocalDate.parse(s);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Exactly two ASCII letters, matched against the whole input.
     */
    public static final Regex languagePattern = new Regex("[A-Za-z]{2}");

    public static final Regex datePattern = new Regex("\\d{4}-\\d{2}-\\d{2}");

    /**
     * Skips only space, tab, carriage return and newline, the four JSON whitespace characters.
     */
    public static final void skipWhitespace(Ref.IntRef c, int len, String text) {
        while (c.element < len && StringsKt.contains(" \t\r\n", text.charAt(c.element), false)) c.element++;
    }

    /**
     * Returns the decoded string and advances past the closing quote, or null when the
     * text at the cursor is not a complete, valid string.
     */
    public static final String readJsonString(Ref.IntRef c, int len, String text) {
        if (c.element >= len || text.charAt(c.element) != '"') return null;
        c.element++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (c.element >= len) return null;
            // The cursor moves before the char is examined, so on a closing quote it already sits
            // just past it.
            c.element++;
            char ch = text.charAt(c.element - 1);
            if (ch == '"') return sb.toString();
            if (ch != '\\') {
                sb.append(ch);
                continue;
            }
            if (c.element >= len) return null;
            c.element++;
            char esc = text.charAt(c.element - 1);
            // '/' is the default, which covers the escaped slash case without its own branch.
            char c2 = '/';
            if (esc == '"') c2 = '"';
            else if (esc != '/') {
                if (esc == '\\') c2 = '\\';
                else if (esc == 'b') c2 = '\b';
                else if (esc == 'f') c2 = (char) 12;
                else if (esc == 'n') c2 = '\n';
                else if (esc == 'r') c2 = '\r';
                else if (esc == 't') c2 = '\t';
                else if (esc != 'u') return null;
                else {
                    int end = c.element + 4;
                    if (end > len) return null;
                    String hex = text.substring(c.element, end);
                    Integer code = StringsKt.toIntOrNull(hex, 16);
                    if (code == null) return null;
                    // The four hex digits give one UTF-16 unit. A surrogate pair arrives as two
                    // escapes and is appended one half at a time.
                    c2 = (char) (int) code;
                    c.element += 4;
                }
            }
            sb.append(c2);
        }
    }
}
