package app.model;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** Pure parse/encode for the GalreTia link protocol. */
public abstract class LinkCodec {
    // The three patterns were lost; these are worked out from their uses below.
    /** Base64url text without padding (the alphabet encodeBase64Url writes). */
    public static final Regex base64Validator = new Regex("[A-Za-z0-9_-]*");

    /**
     * A device id: a 32-byte key as 64 hex digits, or the UUID the app makes a device's id of
     * (newDeviceIdentity); the id is lowercased before the check.
     */
    public static final Regex keyValidator = new Regex("[0-9a-f]{64}|[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}");

    /** A lowercased host name or IPv4 address, with an optional port. */
    public static final Regex hostValidator = new Regex("[a-z0-9-]+(\\.[a-z0-9-]+)*(:[0-9]{1,5})?");

    /** Base64url-decode after checking the text pattern and length; null on failure. */
    public static byte[] decodeBase64Url(String s) {
        if (s == null) return null;
        if (!base64Validator.matches(s)) return null;
        if (s.length() % 4 == 1) return null;
        Object decoded;
        try {
            decoded = Base64.getUrlDecoder().decode(s);
        } catch (Throwable e) {
            decoded = ResultKt.createFailure(e);
        }
        return decoded instanceof Result.Failure ? null : (byte[]) decoded;
    }

    /** Base64url, unpadded. */
    public static String encodeBase64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * Parse a GalreTia invite link, either {@code https://<host>/add#<query>}
     * or {@code galretia:<handle>@<host>?<query>}.
     * Null unless the host is valid, every parameter has a single, keyed value,
     * the id parameter matches its pattern, exactly one of the two key
     * parameters is present and decodes to 32 bytes, and the optional
     * percent-encoded parameter decodes cleanly.
     */
    public static ContactLink parseInviteLink(String link) {
        if (link == null) return null;
        String raw = StringsKt.trim((CharSequence) link).toString();
        Regex canonical = new Regex("^https://([^/?#]+)/add#(.*)$");
        MatchResult q = canonical.find(raw, 0);
        Regex legacy = new Regex("^flamenet:([^@?#]*)@([^?#]+)\\?(.*)$");
        MatchResult l = legacy.find(raw, 0);
        String host;
        String body;
        String segue = null;
        if (q != null) {
            host = ((String) q.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
            body = (String) q.getGroupValues().get(2);
        } else if (l != null) {
            String s = (String) l.getGroupValues().get(1);
            segue = s.length() != 0 ? s : null;
            host = ((String) l.getGroupValues().get(2)).toLowerCase(Locale.ROOT);
            body = (String) l.getGroupValues().get(3);
        } else return null;
        if (!hostValidator.matches(host)) return null;
        Map<String, String> params = new HashMap<>();
        for (String kv : (List<String>) StringsKt.split(body, new char[]{'&'}, false, 0)) {
            if (kv.length() == 0) continue;
            int p = StringsKt.indexOf(kv, '=', 0, false);
            if (p <= 0) return null;  // no key / empty key
            String k = kv.substring(0, p);
            if (params.containsKey(k)) return null;  // ambiguous repeat
            params.put(k, kv.substring(p + 1));
        }
        // The parameter names were lost; each is named after the ContactLink field it fills.
        String uid = params.get("userId");
        if (uid == null) return null;
        // Digits only, few enough that Long.parseLong below cannot overflow.
        if (!Pattern.compile("[0-9]{1,18}").matcher(uid).matches())
            return null;
        if (params.containsKey("token") == params.containsKey("link"))
            return null;

        byte[] keyBytes = decodeBase64Url(params.get("token") != null ? params.get("token") : params.get("link"));
        if (keyBytes == null) return null;
        if (keyBytes.length != 32) return null;

        String encoded = params.get("handle");
        String baseUrl = null;
        if (encoded != null) {
            // percent-decode into bytes, then decode strictly as text
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = 0;
            boolean ok = true;
            while (ok && i < encoded.length()) {
                char c = encoded.charAt(i);
                if (c == '%') {
                    if (i + 2 >= encoded.length()) ok = false;
                    else {
                        String hex = encoded.substring(i + 1, i + 3);
                        boolean isHex = true;
                        for (int j = 0; j < hex.length(); j++) {
                            char d = hex.charAt(j);
                            if (!('0' <= d && d < ':') && !('a' <= d && d < 'g') && !('A' <= d && d < 'G')) {
                                isHex = false;
                                break;
                            }
                        }
                        if (isHex) {
                            CharsKt.checkRadix(16);
                            out.write(Integer.parseInt(hex, 16));
                            i += 3;
                        } else {
                            ok = false;
                        }
                    }
                } else {
                    byte[] bytes = String.valueOf(c).getBytes(Charsets.UTF_8);
                    out.write(bytes, 0, bytes.length);
                    i++;
                }
            }
            if (ok) {
                Object dec;
                try {
                    dec = Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(out.toByteArray())).toString();
                } catch (Throwable e) {
                    dec = ResultKt.createFailure(e);
                }
                baseUrl = dec instanceof Result.Failure ? null : (String) dec;
            }
            if (baseUrl == null) return null;
        }

        return new ContactLink(
            host, Long.parseLong(uid),
            params.containsKey("token") ? keyBytes : null,
            params.containsKey("link") ? keyBytes : null,
            baseUrl, segue);
    }

    /**
     * Parse a {@code galretia:link?<query>} URL. Repeated or keyless
     * parameters are refused. Null if malformed.
     */
    public static DeviceCode parseLinkUrl(String link) {
        if (link == null) return null;
        String raw = StringsKt.trim((CharSequence) link).toString();
        MatchResult m = new Regex("^flamenet:link\\?(.*)$").find(raw, 0);
        if (m == null) return null;
        Map<String, String> params = new HashMap<>();
        for (String kv : (List<String>) StringsKt.split((CharSequence) m.getGroupValues().get(1), new char[]{'&'}, false, 0)) {
            int p = StringsKt.indexOf(kv, '=', 0, false);
            if (p <= 0) return null;
            String k = kv.substring(0, p);
            if (params.containsKey(k)) return null;  // ambiguous repeat
            params.put(k, kv.substring(p + 1));
        }
        // The parameter names were lost; each is named after the DeviceCode field it fills.
        String id = params.get("deviceId");
        id = (id != null ? id : "").toLowerCase(Locale.ROOT);
        byte[] sig = decodeBase64Url(params.get("ikSig"));
        if (sig == null) return null;
        byte[] secret = decodeBase64Url(params.get("secret"));
        if (secret == null) return null;
        if (!keyValidator.matches(id)) return null;
        if (sig.length != 32) return null;
        if (!(16 <= secret.length && secret.length < 33)) return null;
        return new DeviceCode(id, sig, secret);
    }
}
