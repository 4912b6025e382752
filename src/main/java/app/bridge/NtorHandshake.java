/*
 * Provides the static building blocks of an obfs4 client handshake: bridge-line parsing, X25519
 * scalar multiplication on Bouncy Castle field arithmetic, XSalsa20 and Poly1305 wrappers,
 * truncated HMAC-SHA256, and checking of the server's reply. The methods keep no state between
 * calls. parseBridgeLine turns pasted text into an Obfs4Bridge, or into a Failure naming the first
 * problem it finds. verifyServerReply calls hmacSha256Truncated twice: once to build the mark it
 * searches for, and once to check the MAC that follows the mark. It reports input that is still
 * too short separately from a reply that is wrong.
 */
package app.bridge;

import app.fragment.Strings;

import app.handshake.ServerReply;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.math.ec.rfc7748.X25519Field;

public abstract class NtorHandshake {
    public static final byte[] fixedBytes;
    // Order of the Curve25519 prime-order subgroup as little-endian 32-bit words.
    public static final long[] fixedLongs;

    // Swaps the contents of both arrays when the low bit is set, without branching on it.
    public static final void conditionalSwap(int bit, int[] first, int[] second) {
        // Bit 1 gives mask -1 (all ones) and bit 0 gives 0, so diff is either the XOR of the two
        // words or zero. Only the low bit counts: 3 swaps, 2 does not. second must be at least as
        // long as first.
        int mask = -(bit & 1);
        int length = first.length;
        for (int i = 0; i < length; i++) {
            int value = first[i];
            int diff = (second[i] ^ value) & mask;
            first[i] = value ^ diff;
            second[i] = second[i] ^ diff;
        }
    }

    public static final byte[] hmacSha256Truncated(byte[] key, byte[]... parts) {
        Mac instance;
        try {
            instance = Mac.getInstance("HmacSHA256");
            instance.init(new SecretKeySpec(key, "HmacSHA256"));
        } catch (GeneralSecurityException e) {
            // HmacSHA256 exists on every platform and takes any non-empty key.
            throw new IllegalStateException(e);
        }
        // Feeding the parts in order equals one HMAC over their concatenation. With no parts, the
        // result is the HMAC of empty input.
        for (byte[] update : parts) {
            instance.update(update);
        }
        byte[] doFinal = instance.doFinal();
        // Keeps the first 16 of the 32 HMAC bytes.
        return ArraysKt.copyOfRange(doFinal, 0, 16);
    }

    // XSalsa20 with 20 rounds: derives the subkey from the first 16 IV bytes, then XORs the keystream over the input.
    public static final byte[] xSalsa20Xor(byte[] input, byte[] nonce, byte[] key) {
        // BC's XSalsa20Engine checks the 24-byte nonce (16 bytes go to the subkey step and 8 become the
        // stream nonce) and the 256-bit key, and runs 20 rounds.
        XSalsa20Engine engine = new XSalsa20Engine();
        engine.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
        // The output always has the input's length.
        byte[] output = new byte[input.length];
        // The keystream starts at offset 0 on every call, so a second call with the same key and
        // nonce turns the output back into the input.
        engine.processBytes(input, 0, input.length, output, 0);
        return output;
    }

    public static final byte[] clampScalar(byte[] scalar) {
        // The caller's array is left unchanged. The input needs at least 32 bytes.
        byte[] copyOf = Arrays.copyOf(scalar, scalar.length);
        // Clears the three lowest bits so the scalar is a multiple of 8, e.g. 0x0F becomes 0x08.
        copyOf[0] = (byte) (copyOf[0] & 248);
        // Clears bit 255 and sets bit 254: 0x00 becomes 0x40, and 0xFF becomes 0x7F.
        copyOf[31] = (byte) ((copyOf[31] & Byte.MAX_VALUE) | 64);
        return copyOf;
    }

    // Montgomery ladder over Curve25519 on the lowest `bits` bits of the scalar.
    public static final byte[] scalarMult(int bits, byte[] scalar, byte[] point) {
        int[] u = new int[10];
        X25519Field.decode(point, 0, u);
        // Limb 9 holds the top bits of the 255-bit field element, so keeping its low 24 bits drops
        // bit 255 of the 32-byte input.
        u[9] &= 0xffffff;
        int[] x2 = new int[10];
        X25519Field.one(x2);
        int[] z2 = new int[10];
        int[] x3 = Arrays.copyOf(u, 10);
        int[] z3 = new int[10];
        X25519Field.one(z3);
        int[] t1 = new int[10];
        int[] t2 = new int[10];
        int[] t3 = new int[10];
        int bit = bits - 1;
        int swap = 0;
        while (-1 < bit) {
            // Reads bits little-endian, e.g. bit 254 is byte 31 shifted right by 6. Sign extension
            // of the byte does not matter after & 1.
            int current = scalar[bit >> 3] >> (bit & 7) & 1;
            // swap holds the previous bit, so the pair changes places only when consecutive bits
            // differ, instead of swapping back after each step. The swap after the loop undoes the
            // last one.
            int doSwap = swap ^ current;
            conditionalSwap(doSwap, x2, x3);
            conditionalSwap(doSwap, z2, z3);
            // One combined doubling of (x2:z2) and differential addition into (x3:z3), with u as
            // the fixed difference. The statement order matters because t1, t2 and z2 are reused
            // as scratch.
            X25519Field.sub(x3, z3, t1);
            X25519Field.sub(x2, z2, t2);
            X25519Field.add(x2, z2, x2);
            X25519Field.add(x3, z3, z2);
            X25519Field.mul(t1, x2, z3);
            X25519Field.mul(z2, t2, z2);
            X25519Field.sqr(t2, t1);
            X25519Field.sqr(x2, t2);
            X25519Field.add(z3, z2, x3);
            X25519Field.sub(z3, z2, z2);
            X25519Field.mul(t2, t1, x2);
            X25519Field.sub(t2, t1, t2);
            X25519Field.sqr(z2, z2);
            // z3 = t2 * 121666, with carries. 121666 is the Curve25519 ladder constant (486662+2)/4.
            X25519Field.mul(t2, 121666, z3);
            X25519Field.sqr(x3, x3);
            X25519Field.add(t1, z3, t3);
            X25519Field.mul(u, z2, z3);
            X25519Field.mul(t2, t3, z2);
            bit--;
            swap = current;
        }
        conditionalSwap(swap, x2, x3);
        conditionalSwap(swap, z2, z3);
        int[] inverse = new int[10];
        // The result is x2/z2. Inverting z2 and multiplying turns the projective pair into a plain
        // u-coordinate.
        X25519Field.inv(z2, inverse);
        int[] result = new int[10];
        X25519Field.mul(x2, inverse, result);
        // Normalizing gives the unique reduced value, so encode writes canonical 32 little-endian
        // bytes.
        X25519Field.normalize(result);
        byte[] output = new byte[32];
        X25519Field.encode(result, output, 0);
        return output;
    }

    public static final byte[] poly1305Tag(byte[] key, byte[] message) {
        // BC's Poly1305 without a cipher takes r (clamped) from bytes 0–15 and the pad s from
        // bytes 16–31, and rejects a key that is not 32 bytes. An empty message gives a tag equal to
        // key bytes 16–31.
        Poly1305 poly1305 = new Poly1305();
        poly1305.init(new KeyParameter(key));
        poly1305.update(message, 0, message.length);
        // The tag is always 16 bytes.
        byte[] tag = new byte[16];
        poly1305.doFinal(tag, 0);
        return tag;
    }

    // Parses a pasted bridge line: needs host:port, a 52-byte base64 cert= and optionally iat-mode=.
    public static final ParseResult parseBridgeLine(String line) {
        String warning;
        // The line is trimmed, split on runs of whitespace, and stripped of empty pieces, so blank
        // input leaves no tokens.
        String trimmed = StringsKt.trim((CharSequence) line).toString();
        Pattern compile = Pattern.compile("\\s+");
        Matcher matcher = compile.matcher(trimmed);
        Iterable parts;
        if (!matcher.find()) {
            parts = CollectionsKt.listOf(trimmed.toString());
        } else {
            ArrayList arrayList = new ArrayList(10);
            int i = 0;
            do {
                arrayList.add(trimmed.subSequence(i, matcher.start()).toString());
                i = matcher.end();
            } while (matcher.find());
            arrayList.add(trimmed.subSequence(i, trimmed.length()).toString());
            parts = arrayList;
        }
        ArrayList tokens = new ArrayList();
        for (Object next : parts) {
            if (((String) next).length() > 0) {
                tokens.add(next);
            }
        }
        if (tokens.isEmpty()) {
            return new Failure(BridgeLineProblem.PASTE_LINE);
        }
        Iterator it = tokens.iterator();
        Object addressToken;
        while (true) {
            // Reset on each pass, so warning stays null until the iat-mode check.
            warning = null;
            if (!it.hasNext()) {
                addressToken = null;
                break;
            }
            addressToken = it.next();
            String token = (String) addressToken;
            // The address is the first token with a ':' and no '=', so key=value fields are
            // skipped. In "obfs4 h:443 cert=..." the address is "h:443".
            if (StringsKt.contains(token, ":", false) && !StringsKt.contains(token, "=", false)) {
                break;
            }
        }
        String address = (String) addressToken;
        if (address == null) {
            return new Failure(BridgeLineProblem.NO_ADDRESS);
        }
        // Splits at the last ':' so a bracketed IPv6 host keeps its inner colons. "h:" gives an
        // empty port and ":443" an empty host.
        int colon = StringsKt.lastIndexOf(address, ':', StringsKt.getLastIndex(address), false);
        String host = address.substring(0, colon);
        String portText = address.substring(colon + 1);
        if (host.length() == 0) {
            return new Failure(BridgeLineProblem.NO_ADDRESS);
        }
        String digits = null;
        if (portText.length() > 0) {
            digits = portText;
            for (int i = 0; i < portText.length(); i++) {
                char charAt = portText.charAt(i);
                // ':' is the character after '9', so any character outside '0'–'9', including a
                // sign, empties digits.
                if ('0' > charAt || charAt >= ':') {
                    digits = null;
                    break;
                }
            }
        }
        // toIntOrNull returns null on overflow, so a very long digit string fails as a bad port.
        // Leading zeros pass: "0443" is 443.
        Integer port = digits != null ? StringsKt.toIntOrNull(digits) : null;
        if (port == null || 1 > port.intValue() || port.intValue() >= 65536) {
            return new Failure(new BadPort(portText));
        }
        Iterator it2 = tokens.iterator();
        Object certToken;
        while (true) {
            if (!it2.hasNext()) {
                certToken = null;
                break;
            }
            Object next2 = it2.next();
            // Only the first cert= token is used.
            if (StringsKt.startsWith((String) next2, "cert=", false)) {
                certToken = next2;
                break;
            }
        }
        String certField = (String) certToken;
        if (certField == null) {
            return new Failure(BridgeLineProblem.MISSING_CERT);
        }
        String removePrefix = StringsKt.removePrefix(certField, "cert=");
        Object decoded;
        try {
            // A Throwable from decoding is caught rather than propagated, and is reported as
            // STRAY_CHARS.
            decoded = Base64.getDecoder().decode(StringsKt.trimEnd(removePrefix, new char[] {'='}));
        } catch (Throwable e) {
            decoded = ResultKt.createFailure(e);
        }
        byte[] cert = (byte[]) (decoded instanceof Result.Failure ? null : decoded);
        if (cert == null) {
            return new Failure(BridgeLineProblem.STRAY_CHARS);
        }
        if (cert.length != 52) {
            return new Failure(new CertWrongLength(cert.length));
        }
        // Bytes 0–19 and 20–51 of the decoded cert become two separate fields of the bridge.
        Obfs4Bridge obfs4Bridge = new Obfs4Bridge(port.intValue(), host, ArraysKt.copyOfRange(cert, 0, 20), ArraysKt.copyOfRange(cert, 20, 52));
        Iterator it3 = tokens.iterator();
        Object iatToken;
        while (true) {
            if (!it3.hasNext()) {
                iatToken = null;
                break;
            }
            Object next3 = it3.next();
            if (StringsKt.startsWith((String) next3, "iat-mode=", false)) {
                iatToken = next3;
                break;
            }
        }
        String iatField = (String) iatToken;
        if (iatField != null) {
            String iatMode = StringsKt.removePrefix(iatField, "iat-mode=");
            // Only the exact text "0" avoids the warning. "1", "2" or an empty value all produce
            // it, and the bridge is still accepted.
            if (!iatMode.equals("0")) {
                warning = Strings.concat("This bridge asks for extra timing camouflage (iat-mode ", iatMode, ") that this app doesn't do yet. It will still connect, and the traffic still doesn't look like anything in particular, the gaps between messages just aren't disguised as well.");
            }
        }
        // warning is null when there is no iat-mode token or it is "0".
        return new Accepted(obfs4Bridge, warning);
    }

    // Finds the server's mark after the padding and checks the MAC that follows it.
    public static final ServerReply verifyServerReply(byte[] reply, byte[] macKey, long stamp) throws BridgeProtocolException, NeedMoreDataException {
        // Layout: bytes 0–31 (serverPublic), 32–63 (auth), then padding, a 16-byte mark and a
        // 16-byte MAC. With empty padding the reply is 96 bytes.
        if (reply.length < 96) {
            throw new NeedMoreDataException();
        }
        byte[][] markInput = new byte[1][];
        byte[] serverPublic = markInput[0] = ArraysKt.copyOfRange(reply, 0, 32);
        byte[] auth = ArraysKt.copyOfRange(reply, 32, 64);
        // The mark is the truncated HMAC of bytes 0–31 under macKey.
        byte[] mark = hmacSha256Truncated(macKey, markInput);
        // Only the first 8192 bytes are searched, however long the reply is.
        int limit = Math.min(reply.length, 8192);
        int available = limit - 64;
        if (available < 32) {
            throw new NeedMoreDataException();
        }
        int markIndex = -1;
        if (limit <= reply.length && available >= mark.length) {
            int start = 64;
            search:
            while (start <= limit - mark.length) {
                for (int i = 0; i < mark.length; i++) {
                    if (reply[start + i] != mark[i]) {
                        start++;
                        continue search;
                    }
                }
                markIndex = start;
                break;
            }
        }
        if (markIndex >= 0) {
            // With the mark at 80, the MAC is bytes 96–111, checked against the HMAC of bytes 0–95
            // plus the stamp.
            int macStart = markIndex + 16;
            int macEnd = markIndex + 32;
            if (macEnd <= limit) {
                byte[] receivedMac = ArraysKt.copyOfRange(reply, macStart, macEnd);
                byte[][] macInput = new byte[2][];
                macInput[0] = ArraysKt.copyOfRange(reply, 0, macStart);
                // The stamp enters the MAC as its decimal text, e.g. 4567 becomes the ASCII bytes
                // "4567".
                macInput[1] = String.valueOf(stamp).getBytes(Charsets.UTF_8);
                byte[] expectedMac = hmacSha256Truncated(macKey, macInput);
                if (expectedMac.length == receivedMac.length) {
                    // Each byte is compared with no early exit, so the loop's running time does
                    // not depend on where the first difference lies.
                    int diff = 0;
                    for (int i = 0; i < expectedMac.length; i++) {
                        diff |= expectedMac[i] ^ receivedMac[i];
                    }
                    if (diff == 0) {
                        // Returns bytes 64 up to the mark as padding, and macEnd as the count of
                        // reply bytes used. Bytes past macEnd are not examined.
                        return new ServerReply(serverPublic, auth, ArraysKt.copyOfRange(reply, 64, markIndex), macEnd);
                    }
                }
                // A wrong MAC fails at once, and later occurrences of the mark are not tried.
                throw new BridgeProtocolException("handshake MAC mismatch");
            }
        }
        // Finding no mark within 8192 bytes, or a MAC running past that limit, is final. Below
        // that size, more bytes could still complete the reply.
        if (reply.length >= 8192) {
            throw new BridgeProtocolException("invalid handshake");
        }
        throw new NeedMoreDataException();
    }

    static {
        fixedBytes = new byte[]{-40, -122, 26, -94, 120, 122, -39, 38, -117, 116, 116, -74, -126, -29, -66, -61,
                -50, 54, -102, 30, 94, 49, 71, -94, 109, 55, 124, -3, 32, -75, -33, 117};
        fixedLongs = new long[]{1559614445L, 1477600026L, 2734136534L, 350157278L, 0L, 0L, 0L, 268435456L};
    }
}
