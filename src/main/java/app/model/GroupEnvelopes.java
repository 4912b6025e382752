/*
 * Converts Contents to and from a Base64 string of AES-GCM-sealed, padded JSON with empty
 * associated data, and builds Ed25519-signed group tokens and random tokens. One shared
 * SecureRandom supplies the 12-byte nonces and the token bytes.
 */
package app.model;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.Charsets;

public final class GroupEnvelopes {
    public static final SecureRandom random = new SecureRandom();

    public static Contents decrypt(String b64, final byte[] key) throws AEADBadTagException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, JSONException {
        byte[] bytes = Base64.getDecoder().decode(b64);
        var plaintext = WireCodec.aesGcmDecrypt(key, bytes, new byte[]{});
        JSONObject json = new JSONObject(new String(plaintext, Charsets.UTF_8));
        JSONArray ma = json.optJSONArray("members");
        // Missing members or tags read as empty, a missing name as an empty string, and optString
        // turns non-string tag values into their text.
        if (ma == null) ma = new JSONArray();
        JSONObject ta = json.optJSONObject("tags");
        if (ta == null) ta = new JSONObject();
        HashMap tags = new HashMap<>();
        Iterator<String> k = ta.keys();
        while (k.hasNext()) {
            String kk = k.next();
            tags.put(kk, ta.optString(kk));
        }
        ArrayList members = new ArrayList<>();
        for (var i = 0; i < ma.length(); i++) {
            // getLong throws JSONException for a member that cannot be read as a number.
            members.add(ma.getLong(i));
        }
        return new Contents(members, tags, json.optString("name"));
    }

    public static String encrypt(Contents c, final byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        MessagePadder mp = MessagePadder.INSTANCE;
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        JSONArray ma = new JSONArray();
        for (Object m : c.members) {
            // Each member must be a Number, or the cast throws ClassCastException.
            ma.put(((Number) m).longValue());
        }
        JSONObject ta = new JSONObject();
        for (Object o : new TreeMap<>(c.tags).entrySet()) {
            Map.Entry e = (Map.Entry) o;
            ta.put((String) e.getKey(), (String) e.getValue());
        }
        // quote escapes the name into a JSON string literal, so quotes and control characters keep
        // the hand-built object well formed.
        String name = JSONObject.quote(c.name);
        String pt = "{\"members\":" + ma + ",\"tags\":" + ta + ",\"name\":" + name + "}";
        var plaintext = pt.getBytes(Charsets.UTF_8);
        // pad to the next multiple of 8192 bytes
        var maxPadded = 8192;
        // Picks the smallest multiple of 8192 leaving at least 9 bytes beyond the plaintext: 8183
        // bytes give 8192 and no padding, 8184 give 16384 and 8191 padding characters.
        while (maxPadded - plaintext.length - 9 < 0) {
            maxPadded += 8192;
        }
        var paddingLength = maxPadded - plaintext.length - 9;
        String padding = MessagePadder.randomAlphanumeric(paddingLength);
        byte[] temp = padding.getBytes(Charsets.UTF_8);
        // The padding must be exactly paddingLength single-byte alphanumeric characters, or
        // MessageTooLargeException is thrown.
        if (!(temp.length == paddingLength && MessagePadder.isAlphanumeric(padding)))
            throw new MessageTooLargeException();
        byte[] padded = MessagePadder.pad(padding, plaintext);
        // The padded buffer must match maxPadded exactly.
        if (padded.length != maxPadded) throw new MessageTooLargeException();
        return Base64.getEncoder().encodeToString(WireCodec.aesGcmEncrypt(key, iv, padded, new byte[]{}));
    }

    public static String signGroupToken(byte[] ownerSeed, String gid, int generation, String memberToken) {
        // The seed must be 32 bytes or signWithSeed throws IllegalArgumentException.
        byte[] message = ("fngroup-v1|" + gid + "|" + generation + "|" + memberToken).getBytes(Charsets.UTF_8);
        return Base64.getEncoder().encodeToString(Ed25519.signWithSeed(ownerSeed, message));
    }

    public static String randomToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        // 32 bytes encode to a 44-character Base64 string.
        return Base64.getEncoder().encodeToString(b);
    }
}
