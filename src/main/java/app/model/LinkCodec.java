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

/** Pure parse/encode for the GalreTia link protocol. */
public abstract class LinkCodec {
    public static final v2.h_2 base64Validator = new v2.h_2("");

    public static final v2.h_2 keyValidator = new v2.h_2("");

    public static final v2.h_2 hostValidator = new v2.h_2("");

    /** Base64url-decode after checking the text pattern and length; null on failure. */
    public static byte[] decodeBase64Url(String s) {
        if (s == null) return null;
        if (!base64Validator.b(s)) return null;
        if (s.length() % 4 == 1) return null;
        Object decoded;
        try {
            decoded = Base64.getUrlDecoder().decode(s);
        } catch (Throwable e) {
            decoded = Z1.k_2.r(e);
        }
        return decoded instanceof Z1.i_2 ? null : (byte[]) decoded;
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
        String raw = v2.j_2.K0(link).toString();
        v2.h_2 canonical = new v2.h_2("^https://([^/?#]+)/add#(.*)$", 0);
        B1.d0_2 q = v2.h_2.a(canonical, raw);
        v2.h_2 legacy = new v2.h_2("^flamenet:([^@?#]*)@([^?#]+)\\?(.*)$", 0);
        B1.d0_2 l = v2.h_2.a(legacy, raw);
        String host;
        String body;
        String segue = null;
        if (q != null) {
            host = ((String) ((v2.f_2) q.q()).get(1)).toLowerCase(Locale.ROOT);
            body = (String) ((v2.f_2) q.q()).get(2);
        } else if (l != null) {
            String s = (String) ((v2.f_2) l.q()).get(1);
            segue = s.length() != 0 ? s : null;
            host = ((String) ((v2.f_2) l.q()).get(2)).toLowerCase(Locale.ROOT);
            body = (String) ((v2.f_2) l.q()).get(3);
        } else return null;
        if (!hostValidator.b(host)) return null;
        Map<String, String> params = new HashMap<>();
        for (String kv : (List<String>) v2.j_2.E0(body, new char[]{})) {
            if (kv.length() == 0) continue;
            int p = v2.j_2.s0(kv, '=', 0, false, 6);
            if (p <= 0) return null;  // no key / empty key
            String k = kv.substring(0, p);
            if (params.containsKey(k)) return null;  // ambiguous repeat
            params.put(k, kv.substring(p + 1));
        }
        String uid = params.get("");
        if (uid == null) return null;
        if (!Pattern.compile("").matcher(uid).matches())
            return null;
        if (params.containsKey("") == params.containsKey(""))
            return null;

        byte[] keyBytes = decodeBase64Url(params.get("") != null ? params.get("") : params.get(""));
        if (keyBytes == null) return null;
        if (keyBytes.length != 32) return null;

        String encoded = params.get("");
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
                            a2.o_2.g(16);
                            out.write(Integer.parseInt(hex, 16));
                            i += 3;
                        } else {
                            ok = false;
                        }
                    }
                } else {
                    byte[] bytes = String.valueOf(c).getBytes(v2.a_2.a);
                    out.write(bytes, 0, bytes.length);
                    i++;
                }
            }
            if (ok) {
                Object dec;
                try {
                    dec = v2.a_2.a.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(out.toByteArray())).toString();
                } catch (Throwable e) {
                    dec = Z1.k_2.r(e);
                }
                baseUrl = dec instanceof Z1.i_2 ? null : (String) dec;
            }
            if (baseUrl == null) return null;
        }

        return new ContactLink(
            host, Long.parseLong(uid),
            params.containsKey("") ? keyBytes : null,
            params.containsKey("") ? keyBytes : null,
            baseUrl, segue);
    }

    /**
     * Parse a {@code galretia:link?<query>} URL. Repeated or keyless
     * parameters are refused. Null if malformed.
     */
    public static DeviceCode parseLinkUrl(String link) {
        if (link == null) return null;
        String raw = v2.j_2.K0(link).toString();
        B1.d0_2 m = v2.h_2.a(new v2.h_2("^flamenet:link\\?(.*)$", 0), raw);
        if (m == null) return null;
        Map<String, String> params = new HashMap<>();
        for (String kv : (List<String>) v2.j_2.E0((CharSequence) ((v2.f_2) m.q()).get(1), new char[]{})) {
            int p = v2.j_2.s0(kv, '=', 0, false, 6);
            if (p <= 0) return null;
            String k = kv.substring(0, p);
            if (params.containsKey(k)) return null;  // ambiguous repeat
            params.put(k, kv.substring(p + 1));
        }
        String id = params.get("");
        id = (id != null ? id : "").toLowerCase(Locale.ROOT);
        byte[] sig = decodeBase64Url(params.get(""));
        if (sig == null) return null;
        byte[] secret = decodeBase64Url(params.get(""));
        if (secret == null) return null;
        if (!keyValidator.b(id)) return null;
        if (sig.length != 32) return null;
        if (!(16 <= secret.length && secret.length < 33)) return null;
        return new DeviceCode(id, sig, secret);
    }
}
