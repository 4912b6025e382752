package app.bridge;

import app.fragment.ProfileInstallerResult;
import app.fragment.Strings;

import app.handshake.ServerReply;

import app.model.HistoryImportException;

import a2.D_2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers for the bridge handshake. Each call builds its own Mac or cipher state, so
 * nothing is shared between calls.
 */
public abstract class NtorHandshake {
    public static final byte[] fixedBytes;
    // Order of the Curve25519 prime-order subgroup as little-endian 32-bit words.
    public static final long[] fixedLongs;

    // Swaps the contents of both arrays when the low bit is set, without branching on it.
    public static final void conditionalSwap(int bit, int[] first, int[] second) {
        // The mask is 0 or -1 (all bits set), so the same instructions run for both bit values.
        // Only the low bit counts: bit=3 swaps and bit=2 does not. The second array must be at
        // least as long as the first.
        int mask = -(bit & 1);
        int length = first.length;
        for (int i = 0; i < length; i++) {
            int value = first[i];
            int diff = (second[i] ^ value) & mask;
            first[i] = value ^ diff;
            second[i] = second[i] ^ diff;
        }
    }

    /**
     * The parts are fed in order, so the MAC equals one over their concatenation. An empty key
     * makes SecretKeySpec throw IllegalArgumentException.
     */
    public static final byte[] hmacSha256Truncated(byte[] key, byte[]... parts) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac instance = Mac.getInstance("HmacSHA256");
        instance.init(new SecretKeySpec(key, "HmacSHA256"));
        for (byte[] update : parts) {
            instance.update(update);
        }
        byte[] doFinal = instance.doFinal();
        return a2.n_2.I(doFinal, 0, 16);
    }

    // XSalsa20 with 20 rounds: derives the subkey from the first 16 IV bytes, then XORs the keystream over the input.
    public static final byte[] xSalsa20Xor(byte[] input, byte[] nonce, byte[] key) {
        // Rounds stay at 20, and the keystream is held one 64-byte block at a time.
        W2.a_2 engine = new W2.a_2();
        engine.b = 0;
        int[] engineState = new int[16];
        engine.c = engineState;
        engine.d = new int[16];
        byte[] keyStream = engine.e = new byte[64];
        engine.a = 20;
        int keyLength = key.length;
        V1.Y_2 keyParameter = new V1.Y_2(keyLength, key);
        int nonceLength = nonce.length;
        new ProfileInstallerResult(21, false);
        byte[] iv = new byte[nonceLength];
        System.arraycopy(nonce, 0, iv, 0, nonceLength);
        // The nonce must be exactly 24 bytes: 16 go to the subkey step and 8 become the stream
        // nonce.
        if (nonceLength != 24) {
            throw new IllegalArgumentException("XSalsa20 requires exactly 24 bytes of IV");
        }
        byte[] keyBytes = keyParameter.a;
        if (keyBytes == null) {
            throw new IllegalArgumentException("XSalsa20 doesn't support re-init with null key");
        }
        if (keyBytes.length != 32) {
            throw new IllegalArgumentException("XSalsa20 requires a 256 bit key");
        }
        if (keyBytes.length != 16 && keyBytes.length != 32) {
            throw new IllegalArgumentException("XSalsa20 requires 128 bit or 256 bit key");
        }
        // A 32-byte key gives (32-16)/4 = 4 and selects the second group of four constants; a
        // 16-byte key would give 0.
        int constantsOffset = (keyBytes.length - 16) / 4;
        int[] constants = W2.a_2.i;
        int first = constants[constantsOffset];
        int[] state = engine.c;
        // The constants sit on the diagonal words 0, 5, 10 and 15. The key fills words 1–4 and
        // 11–14, and IV bytes 0–15 fill words 6–9.
        state[0] = first;
        state[5] = constants[constantsOffset + 1];
        state[10] = constants[constantsOffset + 2];
        state[15] = constants[constantsOffset + 3];
        D_2.y(keyBytes, 0, state, 1, 4);
        D_2.y(keyBytes, keyBytes.length - 16, state, 11, 4);
        D_2.y(iv, 0, state, 6, 2);
        D_2.y(iv, 8, state, 8, 2);
        int[] subkeyState = new int[state.length];
        W2.a_2.a(20, state, subkeyState);
        // The eight subkey words are taken from output words 0, 5, 10, 15 and 6–9, each minus its
        // input word. They replace the key words, so the stream runs under the derived subkey.
        state[1] = subkeyState[0] - state[0];
        state[2] = subkeyState[5] - state[5];
        state[3] = subkeyState[10] - state[10];
        state[4] = subkeyState[15] - state[15];
        state[11] = subkeyState[6] - state[6];
        state[12] = subkeyState[7] - state[7];
        state[13] = subkeyState[8] - state[8];
        state[14] = subkeyState[9] - state[9];
        // IV bytes 16–23 become the stream nonce in words 6–7. Words 8–9 are the block counter and
        // are zeroed below.
        D_2.y(iv, 16, state, 6, 2);
        U2.d_2.a.get();
        engine.b = 0;
        engine.f = 0;
        engine.g = 0;
        engine.h = 0;
        engineState[9] = 0;
        engineState[8] = 0;
        int rounds = engine.a;
        int[] currentState = engine.c;
        int[] keyStreamWords = engine.d;
        // The first block is produced before the loop, so engine.b = 0 points into a ready
        // keystream.
        W2.a_2.a(rounds, currentState, keyStreamWords);
        int streamOffset = 0;
        for (int i = 0; i < keyStreamWords.length; i++) {
            D_2.u(keyStream, keyStreamWords[i], streamOffset);
            streamOffset += 4;
        }
        int outputLength = input.length;
        // The output always has the input's length. An empty input returns an empty array but
        // still computes one block.
        byte[] output = new byte[outputLength];
        int length = input.length;
        if (length > input.length) {
            throw new U2.e_2("input buffer too short");
        }
        if (length > outputLength) {
            throw new U2.g_2("output buffer too short");
        }
        int processed = engine.f + length;
        engine.f = processed;
        if (processed < length && processed >= 0 && ++engine.g == 0 && (++engine.h & 0x20) != 0) {
            throw new U2.e_2("2^70 byte limit per IV would be exceeded; Change IV");
        }
        for (int i = 0; i < length; i++) {
            int index = engine.b;
            byte[] stream = engine.e;
            output[i] = (byte) (stream[index] ^ input[i]);
            // engine.b wraps at 64. Each wrap advances the counter and refills the keystream
            // before the next byte is used.
            if ((engine.b = index + 1 & 0x3f) == 0) {
                int[] blockState = engine.c;
                // The counter is 64-bit: word 8 is the low half and carries into word 9.
                if (++blockState[8] == 0) {
                    blockState[9]++;
                }
                int blockRounds = engine.a;
                int[] blockWords = engine.d;
                W2.a_2.a(blockRounds, blockState, blockWords);
                int blockOffset = 0;
                for (int j = 0; j < blockWords.length; j++) {
                    D_2.u(stream, blockWords[j], blockOffset);
                    blockOffset += 4;
                }
            }
        }
        return output;
    }

    /**
     * This clears the low 3 bits of byte 0, and clears bit 7 and sets bit 6 of byte 31. For
     * example, byte 0 = 0xFF becomes 0xF8, and byte 31 = 0x00 becomes 0x40. It works on a copy and
     * needs at least 32 bytes.
     */
    public static final byte[] clampScalar(byte[] scalar) {
        byte[] copyOf = Arrays.copyOf(scalar, scalar.length);
        copyOf[0] = (byte) (copyOf[0] & 248);
        copyOf[31] = (byte) ((copyOf[31] & Byte.MAX_VALUE) | 64);
        return copyOf;
    }

    // Montgomery ladder over Curve25519 on the lowest `bits` bits of the scalar.
    public static final byte[] scalarMult(int bits, byte[] scalar, byte[] point) {
        int[] u = new int[10];
        a3.a_2.g(0, 0, point, u);
        a3.a_2.g(16, 5, point, u);
        u[9] &= 0xffffff;
        int[] x2 = new int[10];
        a3.a_2.r(x2);
        int[] z2 = new int[10];
        int[] x3 = Arrays.copyOf(u, 10);
        int[] z3 = new int[10];
        a3.a_2.r(z3);
        int[] t1 = new int[10];
        int[] t2 = new int[10];
        int[] t3 = new int[10];
        // Bits are read from the top down. Bit n is bit n&7 of byte n>>3, so bit 254 is bit 6 of
        // byte 31, which clamping sets. The scalar needs at least (bits+7)/8 bytes.
        int bit = bits - 1;
        int swap = 0;
        while (-1 < bit) {
            int current = scalar[bit >> 3] >> (bit & 7) & 1;
            // The pairs are swapped only when the scalar bit differs from the previous one. The
            // swap after the loop settles the last pending state.
            int doSwap = swap ^ current;
            conditionalSwap(doSwap, x2, x3);
            conditionalSwap(doSwap, z2, z3);
            a3.a_2.v(x3, z3, t1);
            a3.a_2.v(x2, z2, t2);
            a3.a_2.a(x2, z2, x2);
            a3.a_2.a(x3, z3, z2);
            a3.a_2.o(t1, x2, z3);
            a3.a_2.o(z2, t2, z2);
            a3.a_2.u(t2, t1);
            a3.a_2.u(x2, t2);
            a3.a_2.a(z3, z2, x3);
            a3.a_2.v(z3, z2, z2);
            a3.a_2.o(t2, t1, x2);
            a3.a_2.v(t2, t1, t2);
            a3.a_2.u(z2, z2);
            // z3 = t2 * 121666, with carries
            int limb0 = t2[0];
            int limb1 = t2[1];
            int limb2 = t2[2];
            int limb3 = t2[3];
            int limb4 = t2[4];
            int limb5 = t2[5];
            int limb6 = t2[6];
            int limb7 = t2[7];
            int limb8 = t2[8];
            int limb9 = t2[9];
            // 121666 is the Curve25519 ladder constant (486662+2)/4. A limb of up to 2^26 times
            // about 2^17 overflows int, so long products are needed.
            long factor = 121666;
            long product2 = limb2 * factor;
            long carry2 = product2 >> 25;
            int low2 = (int) product2 & 0x1ffffff;
            long product4 = limb4 * factor;
            long product7 = limb7 * factor;
            int low4 = (int) product4 & 0x1ffffff;
            int low7 = (int) product7 & 0x1ffffff;
            long carry7 = product7 >> 25;
            long product9 = limb9 * factor;
            int low9 = (int) product9 & 0x1ffffff;
            long product0 = limb0 * factor + (product9 >> 25) * 38L;
            z3[0] = (int) product0 & 0x3ffffff;
            long product5 = limb5 * factor + (product4 >> 25);
            z3[5] = (int) product5 & 0x3ffffff;
            long product1 = limb1 * factor + (product0 >> 26);
            z3[1] = (int) product1 & 0x3ffffff;
            long product3 = limb3 * factor + carry2;
            z3[3] = (int) product3 & 0x3ffffff;
            long product6 = limb6 * factor + (product5 >> 26);
            z3[6] = (int) product6 & 0x3ffffff;
            long product8 = limb8 * factor + carry7;
            z3[8] = (int) product8 & 0x3ffffff;
            z3[2] = low2 + (int) (product1 >> 26);
            z3[4] = low4 + (int) (product3 >> 26);
            z3[7] = low7 + (int) (product6 >> 26);
            z3[9] = low9 + (int) (product8 >> 26);
            a3.a_2.u(x3, x3);
            a3.a_2.a(t1, z3, t3);
            a3.a_2.o(u, z2, z3);
            a3.a_2.o(t2, t3, z2);
            bit--;
            swap = current;
        }
        conditionalSwap(swap, x2, x3);
        conditionalSwap(swap, z2, z3);
        int[] inverse = new int[10];
        a3.a_2.m(z2, inverse);
        int[] result = new int[10];
        a3.a_2.o(x2, inverse, result);
        a3.a_2.q(result);
        // The result is always 32 bytes, whatever length the input point had.
        byte[] output = new byte[32];
        a3.a_2.j(0, 0, output, result);
        a3.a_2.j(5, 16, output, result);
        return output;
    }

    /**
     * The key must be 32 bytes. Bytes 0–15 give r, clamped by the masks below, and bytes 16–31
     * give the pad s.
     */
    public static final byte[] poly1305Tag(byte[] key, byte[] message) {
        Y2.b_2 poly1305 = new Y2.b_2();
        int length = key.length;
        byte[] keyCopy = new byte[length];
        System.arraycopy(key, 0, keyCopy, 0, length);
        if (length != 32) {
            throw new IllegalArgumentException("Poly1305 key must be 256 bits.");
        }
        int word0 = D_2.x(0, keyCopy);
        int word1 = D_2.x(4, keyCopy);
        int word2 = D_2.x(8, keyCopy);
        int word3 = D_2.x(12, keyCopy);
        poly1305.a = word0 & 0x3ffffff;
        int r1 = poly1305.b = (word0 >>> 26 | word1 << 6) & 0x3ffff03;
        int r2 = poly1305.c = (word1 >>> 20 | word2 << 12) & 0x3ffc0ff;
        int r3 = poly1305.d = (word2 >>> 14 | word3 << 18) & 0x3f03fff;
        int r4 = poly1305.e = word3 >>> 8 & 0xfffff;
        // Since 2^130 ≡ 5 mod (2^130-5), products reduce with r*5. Precomputing the multiples
        // avoids a multiply per block.
        poly1305.f = r1 * 5;
        poly1305.g = r2 * 5;
        poly1305.h = r3 * 5;
        poly1305.i = r4 * 5;
        poly1305.j = D_2.x(16, keyCopy);
        poly1305.k = D_2.x(20, keyCopy);
        poly1305.l = D_2.x(24, keyCopy);
        poly1305.m = D_2.x(28, keyCopy);
        poly1305.o = 0;
        poly1305.t = 0;
        poly1305.s = 0;
        poly1305.r = 0;
        poly1305.q = 0;
        poly1305.p = 0;
        int messageLength = message.length;
        int i = 0;
        // A full 16-byte buffer is processed only once more input arrives. The last block, full or
        // partial, is handled after the loop. An empty message processes no block, so the tag
        // equals key bytes 16–31.
        while (messageLength > i) {
            if (poly1305.o == 16) {
                poly1305.b();
                poly1305.o = 0;
            }
            int min = Math.min(messageLength - i, 16 - poly1305.o);
            System.arraycopy(message, i, poly1305.n, poly1305.o, min);
            i += min;
            poly1305.o += min;
        }
        byte[] tag = new byte[16];
        if (poly1305.o > 0) {
            poly1305.b();
        }
        // Final carry, then select h or h - p depending on the borrow.
        int h1 = poly1305.q;
        int h0 = poly1305.p;
        int carried1 = h1 + (h0 >>> 26);
        int carried2 = poly1305.r + (carried1 >>> 26);
        int carried3 = poly1305.s + (carried2 >>> 26);
        int masked2 = carried2 & 0x3ffffff;
        int carried4 = poly1305.t + (carried3 >>> 26);
        int masked3 = carried3 & 0x3ffffff;
        int carried0 = (carried4 >>> 26) * 5 + (h0 & 0x3ffffff);
        int masked4 = carried4 & 0x3ffffff;
        int masked1 = (carried1 & 0x3ffffff) + (carried0 >>> 26);
        int masked0 = carried0 & 0x3ffffff;
        // Adding 5 and subtracting 2^26 (67108864) from the top limb computes h - (2^130-5).
        int reduced0 = masked0 + 5;
        int reduced1 = (reduced0 >>> 26) + masked1;
        int reduced2 = (reduced1 >>> 26) + masked2;
        int reduced3 = masked3 + (reduced2 >>> 26);
        int reduced4 = masked4 + (reduced3 >>> 26) - 67108864;
        // If that difference is negative (sign bit 1), selectReduced is 0 and h is kept; otherwise
        // the reduced value is kept. No branch depends on secret data.
        int selectReduced = (reduced4 >>> 31) - 1;
        int selectOriginal = ~selectReduced;
        int final0 = poly1305.p = masked0 & selectOriginal | reduced0 & 0x3ffffff & selectReduced;
        int final1 = masked1 & selectOriginal | reduced1 & 0x3ffffff & selectReduced;
        poly1305.q = final1;
        int final2 = masked2 & selectOriginal | reduced2 & 0x3ffffff & selectReduced;
        poly1305.r = final2;
        int final3 = masked3 & selectOriginal | reduced3 & 0x3ffffff & selectReduced;
        poly1305.s = final3;
        int final4 = poly1305.t = selectOriginal & masked4 | reduced4 & selectReduced;
        // Five 26-bit limbs are packed into four 32-bit words and s is added with carry. The carry
        // out of the last word is dropped, so the tag is mod 2^128.
        long sum0 = ((final1 << 26 | final0) & 0xffffffffL) + (poly1305.j & 0xffffffffL);
        long sum1 = ((final1 >>> 6 | final2 << 20) & 0xffffffffL) + (poly1305.k & 0xffffffffL);
        int pad2 = poly1305.l;
        long sum3 = ((final4 << 8 | final3 >>> 18) & 0xffffffffL) + (poly1305.m & 0xffffffffL);
        D_2.u(tag, (int) sum0, 0);
        long carriedSum1 = sum1 + (sum0 >>> 32);
        D_2.u(tag, (int) carriedSum1, 4);
        long sum2 = ((final2 >>> 12 | final3 << 14) & 0xffffffffL) + (pad2 & 0xffffffffL) + (carriedSum1 >>> 32);
        D_2.u(tag, (int) sum2, 8);
        D_2.u(tag, (int) (sum3 + (sum2 >>> 32)), 12);
        poly1305.o = 0;
        poly1305.t = 0;
        poly1305.s = 0;
        poly1305.r = 0;
        poly1305.q = 0;
        poly1305.p = 0;
        return tag;
    }

    // Parses a pasted bridge line: needs host:port, a 52-byte base64 cert= and optionally iat-mode=.
    public static final BridgeLineResult parseBridgeLine(String line) {
        String warning;
        String trimmed = v2.j_2.K0(line).toString();
        Pattern compile = Pattern.compile("\\s+");
        v2.j_2.C0(0);
        Matcher matcher = compile.matcher(trimmed);
        Iterable parts;
        if (!matcher.find()) {
            parts = Z1.k_2.G(trimmed.toString());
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
        // Empty or whitespace-only input gives PASTE_LINE.
        if (tokens.isEmpty()) {
            return new Failure(BridgeLineProblem.PASTE_LINE);
        }
        Iterator it = tokens.iterator();
        Object addressToken;
        while (true) {
            warning = null;
            if (!it.hasNext()) {
                addressToken = null;
                break;
            }
            addressToken = it.next();
            String token = (String) addressToken;
            if (v2.j_2.l0(token, ":", false) && !v2.j_2.l0(token, "=", false)) {
                break;
            }
        }
        String address = (String) addressToken;
        if (address == null) {
            return new Failure(BridgeLineProblem.NO_ADDRESS);
        }
        int colon = v2.j_2.x0(address, ':', 0, 6);
        String host = address.substring(0, colon);
        String portText = address.substring(colon + 1);
        // ":443" alone has an empty host and reports NO_ADDRESS, not a port problem.
        if (host.length() == 0) {
            return new Failure(BridgeLineProblem.NO_ADDRESS);
        }
        String digits = null;
        if (portText.length() > 0) {
            digits = portText;
            // ':' is the character after '9', so only ASCII digits pass. "+443", "-1" and "" all
            // reach BadPort.
            for (int i = 0; i < portText.length(); i++) {
                char charAt = portText.charAt(i);
                if ('0' > charAt || charAt >= ':') {
                    digits = null;
                    break;
                }
            }
        }
        Integer port = digits != null ? v2.q_2.i0(digits) : null;
        // Ports outside 1–65535 are rejected; "0" and "65536" fail here.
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
            if (v2.q_2.g0((String) next2, "cert=", false)) {
                certToken = next2;
                break;
            }
        }
        String certField = (String) certToken;
        if (certField == null) {
            return new Failure(BridgeLineProblem.MISSING_CERT);
        }
        String removePrefix = v2.j_2.A0(certField, "cert=");
        Object decoded;
        try {
            // A Throwable from decoding is caught rather than propagated, and is reported as
            // BAD_CERT_ENCODING.
            decoded = Base64.getDecoder().decode(v2.j_2.L0(removePrefix, '='));
        } catch (Throwable e) {
            decoded = Z1.k_2.r(e);
        }
        byte[] cert = (byte[]) (decoded instanceof Z1.i_2 ? null : decoded);
        if (cert == null) {
            return new Failure(BridgeLineProblem.BAD_CERT_ENCODING);
        }
        // 52 = 20 + 32, the two ranges passed to Obfs4Bridge. Unpadded base64 for 52 bytes is 70
        // characters, or 72 with "==".
        if (cert.length != 52) {
            return new Failure(new CertWrongLength(cert.length));
        }
        Obfs4Bridge obfs4Bridge = new Obfs4Bridge(port.intValue(), host, a2.n_2.I(cert, 0, 20), a2.n_2.I(cert, 20, 52));
        Iterator it3 = tokens.iterator();
        Object iatToken;
        while (true) {
            if (!it3.hasNext()) {
                iatToken = null;
                break;
            }
            Object next3 = it3.next();
            if (v2.q_2.g0((String) next3, "iat-mode=", false)) {
                iatToken = next3;
                break;
            }
        }
        String iatField = (String) iatToken;
        // Without iat-mode there is no warning. Any value other than exactly "0", including "00",
        // warns but is still accepted.
        if (iatField != null) {
            String iatMode = v2.j_2.A0(iatField, "iat-mode=");
            if (!iatMode.equals("0")) {
                warning = Strings.t("This bridge asks for extra timing camouflage (iat-mode ", iatMode, ") that this app doesn't do yet. It will still connect, and the traffic still doesn't look like anything in particular, the gaps between messages just aren't disguised as well.");
            }
        }
        return new Accepted(obfs4Bridge, warning);
    }

    // Finds the server's mark after the padding and checks the MAC that follows it.
    public static final ServerReply verifyServerReply(byte[] reply, byte[] macKey, long stamp) throws HistoryImportException, NeedMoreDataException, InvalidKeyException, NoSuchAlgorithmException {
        // 96 bytes is the minimum: a 32-byte public key, 32-byte auth and 32 bytes for mark plus
        // MAC.
        if (reply.length < 96) {
            throw new NeedMoreDataException();
        }
        byte[][] markInput = new byte[1][];
        byte[] serverPublic = markInput[0] = a2.n_2.I(reply, 0, 32);
        byte[] auth = a2.n_2.I(reply, 32, 64);
        // The mark is keyed only by the server's public key, so it can be found before the padding
        // length is known.
        byte[] mark = hmacSha256Truncated(macKey, markInput);
        // Only the first 8192 bytes are searched. A reply that reaches that size without a valid
        // mark is rejected below instead of waiting for more.
        int limit = Math.min(reply.length, 8192);
        int available = limit - 64;
        if (available < 32) {
            throw new NeedMoreDataException();
        }
        int markIndex = -1;
        if (limit <= reply.length && available >= mark.length) {
            // The search starts at 64, just after the public key and auth.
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
            // The MAC sits right after the 16-byte mark. It covers everything before it plus the
            // stamp's decimal text; stamp 123 adds the bytes "123".
            int macStart = markIndex + 16;
            int macEnd = markIndex + 32;
            if (macEnd <= limit) {
                byte[] receivedMac = a2.n_2.I(reply, macStart, macEnd);
                byte[][] macInput = new byte[2][];
                macInput[0] = a2.n_2.I(reply, 0, macStart);
                macInput[1] = String.valueOf(stamp).getBytes(v2.a_2.a);
                byte[] expectedMac = hmacSha256Truncated(macKey, macInput);
                if (expectedMac.length == receivedMac.length) {
                    // Every byte is compared, with no early exit.
                    int diff = 0;
                    for (int i = 0; i < expectedMac.length; i++) {
                        diff |= expectedMac[i] ^ receivedMac[i];
                    }
                    if (diff == 0) {
                        // Padding is the bytes from 64 up to the mark. macEnd tells the caller how
                        // much of the reply was consumed.
                        return new ServerReply(serverPublic, auth, a2.n_2.I(reply, 64, markIndex), macEnd);
                    }
                }
                // A mark followed by a bad MAC is a hard failure, not a request for more data.
                throw new HistoryImportException("handshake MAC mismatch");
            }
        }
        if (reply.length >= 8192) {
            throw new HistoryImportException("invalid handshake");
        }
        throw new NeedMoreDataException();
    }

    static {
        fixedBytes = new byte[]{-40, -122, 26, -94, 120, 122, -39, 38, -117, 116, 116, -74, -126, -29, -66, -61,
                -50, 54, -102, 30, 94, 49, 71, -94, 109, 55, 124, -3, 32, -75, -33, 117};
        fixedLongs = new long[]{1559614445L, 1477600026L, 2734136534L, 350157278L, 0L, 0L, 0L, 268435456L};
    }
}
