package app.bridge;

import app.crypto.HandshakeResult;
import app.crypto.NtorCipherState;
import app.math.WordMath;
import app.messaging.DispatchLambda;
import app.model.HistoryImportException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * One obfs4 connection.
 *
 * Opens the socket to the bridge, runs the handshake, and wraps the streams in the obfs4 framing.
 */
public final class Obfs4Socket extends Socket {

    public final DispatchLambda bridgeLookup;
    public final SecureRandom random = new SecureRandom();

    /** The bridge is looked up when connecting. */
    public Obfs4Socket(DispatchLambda bridgeLookup) {
        this.bridgeLookup = bridgeLookup;
    }

    public volatile Obfs4Bridge bridge;

    /** Established on connect. Null until then. */
    public NtorCipherState session;

    /** Payload that arrived inside the handshake reply and is still waiting to be read out. */
    public byte[] pendingBytes = new byte[0];

    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        // The requested endpoint only selects the bridge; the socket always connects to the
        // bridge's own host and port. An endpoint that is not an InetSocketAddress is passed to
        // the lookup as null.
        bridge = (Obfs4Bridge) bridgeLookup.invoke(endpoint instanceof InetSocketAddress ? (InetSocketAddress) endpoint : null);
        super.connect(new InetSocketAddress(bridge.host, bridge.port), timeout);
        // The handshake reads from here, so a stall on a bad bridge is not an open-ended wait.
        setSoTimeout(timeout > 0 ? timeout : 15_000);

        // The volatile field is read once, so the whole handshake uses one bridge.
        Obfs4Bridge peer = bridge;
        if (peer == null) throw new IllegalStateException("not connected");

        // 1. Represent an ephemeral x25519 key, retrying the keys that
        //    cannot be expressed as an elligator2 representative.
        byte[] secret;
        byte[] clientPublic;
        byte[] representative;
        // Repeats until the public key has a representative.
        do {
            secret = new byte[32];
            random.nextBytes(secret);
            byte tweak = secret[0];
            byte[] clamped = Obfs4Crypto.clamp(secret);
            byte[] scalar = Arrays.copyOf(clamped, clamped.length);
            // Fold the low bits of the first secret byte into the scalar, one 32-bit
            // little-endian word at a time with carry.
            long multiple = tweak & 7;
            long carry = 0L;
            for (int word = 0; word < 8; word++) {
                long value = 0L;
                for (int k = 3; -1 < k; k--) {
                    value = value << 8 | scalar[word * 4 + k] & 0xffL;
                }
                // The low 32 bits of sum go back into the scalar, and the high bits carry into the
                // next word.
                long sum = WordMath.multiplyAdd(Obfs4Crypto.ORDER_WORDS[word], multiple, value, carry);
                for (int k = 0; k < 4; k++) {
                    scalar[word * 4 + k] = (byte) (int) (sum >>> k * 8 & 0xffL);
                }
                carry = sum >>> 32;
            }
            clientPublic = Obfs4Crypto.scalarMult(256, scalar, Obfs4Crypto.BASE_POINT);
            // Random bits independent of the key. Bit 0 chooses between u + A and u, and bits 6
            // and 7 fill the representative's top bits.
            int tweakBits = random.nextInt(256);
            int[] u = Elligator2.decode(clientPublic);
            int[] one = new int[10];
            a3.a_2.r(one);
            int[] uPlusA = new int[10];
            a3.a_2.a(u, Elligator2.CURVE_A, uPlusA);
            int[] product = new int[10];
            a3.a_2.o(u, uPlusA, product);
            a3.a_2.o(product, Elligator2.REPRESENTATIVE_SCALE, product);
            Z1.g_2 root = Elligator2.sqrtRatio(one, product);
            int[] rootValue = (int[]) root.d;
            // No square root means this key has no representative, so a new secret is drawn.
            if (!(Boolean) root.e) {
                representative = null;
            } else {
                // Pick u + A or u without branching on the random bit.
                int mask = -(tweakBits & 1);
                int[] selected = new int[10];
                for (int k = 0; k < 10; k++) {
                    selected[k] = uPlusA[k] & mask | u[k] & ~mask;
                }
                int[] r = new int[10];
                a3.a_2.o(selected, rootValue, r);
                int[] doubled = new int[10];
                a3.a_2.a(r, r, doubled);
                a3.a_2.e((Elligator2.encode(doubled)[0] & 1) == 1 ? 1 : 0, r);
                representative = Elligator2.encode(r);
                // The top two bits of byte 31 are not part of the field element, so random bits go
                // there. The reply side clears them with 0x3f.
                representative[31] |= tweakBits & 0xc0;
            }
        } while (representative == null);

        // 2. Send the request: representative, padding and a MAC, then a MAC that also covers
        //    the current time in hours.
        long epochHour = System.currentTimeMillis() / 1000 / 3600;

        // MAC key: the 32-byte identity key followed by the 20-byte node id, 52 bytes in all.
        byte[] macKey = a2.n_2.U(peer.identityPublic, peer.nodeId);
        // nextInt(8051) + 77 falls in 77..8127 and is then capped at 1200, so the padding is
        // 77..1200 bytes. About 86% of draws give exactly 1200.
        int paddingLength = Math.min(random.nextInt(8051) + 77, 1200);
        byte[] padding = new byte[paddingLength];
        random.nextBytes(padding);

        OutputStream output = super.getOutputStream();
        // Permitted range is 77..8128 bytes.
        if (77 > paddingLength || paddingLength >= 8129) {
            throw new IllegalArgumentException("padding outside the permitted range");
        }

        byte[][] macParts = new byte[2][];
        // The first MAC covers only the representative. The final MAC covers the whole request
        // plus the hour written as decimal digits.
        byte[] request = macParts[0] = a2.n_2.U(
            a2.n_2.U(representative, padding), Obfs4Crypto.mac(macKey, new byte[][] {representative}));
        macParts[1] = String.valueOf(epochHour).getBytes(v2.a_2.a);
        output.write(a2.n_2.U(request, Obfs4Crypto.mac(macKey, macParts)));
        output.flush();

        // 3. Read the reply until there is enough of it to verify.
        InputStream input = super.getInputStream();
        HandshakeResult reply = null;
        byte[] received = new byte[0];
        HandshakeSecrets secrets = null;

        // At most 16 reads; the loop ends as soon as the reply verifies.
        for (int attempt = 0; attempt < 16; attempt++) {
            byte[] chunk = new byte[16384];
            int received1 = input.read(chunk);
            if (received1 <= 0) throw new HandshakeFailedException();
            received = a2.n_2.U(received, a2.n_2.I(chunk, 0, received1));

            try {
                reply = Obfs4Crypto.parseServerHandshake(received, macKey, epochHour);
            } catch (NeedMoreDataException stillWaiting) {
                continue;
            } catch (Exception nope) {
                // Any parse error other than incomplete data ends the connect.
                throw new HistoryImportException("the bridge's handshake did not verify");
            }

            // 4. ntor key agreement with the bridge's ephemeral and identity keys.
            byte[] serverRepresentative = (byte[]) reply.representative;
            if (serverRepresentative.length != 32) {
                throw new IllegalArgumentException("a representative is 32 bytes");
            }
            byte[] masked = Arrays.copyOf(serverRepresentative, serverRepresentative.length);
            // The top two bits are random, not part of the field element.
            masked[31] &= 0x3f;
            // Maps the bridge's representative back to its public key, working on 10-int field
            // elements.
            int[] r = Elligator2.decode(masked);
            int[] one = new int[10];
            a3.a_2.r(one);
            int[] twoRSquared = new int[10];
            a3.a_2.u(r, twoRSquared);
            a3.a_2.a(twoRSquared, twoRSquared, twoRSquared);
            int[] denominator = new int[10];
            a3.a_2.a(twoRSquared, one, denominator);
            int[] denominatorSquared = new int[10];
            a3.a_2.u(denominator, denominatorSquared);
            int[] scaled = new int[10];
            int[] aSquared = new int[10];
            int[] curveA = Elligator2.CURVE_A;
            a3.a_2.u(curveA, aSquared);
            a3.a_2.o(aSquared, twoRSquared, scaled);
            a3.a_2.v(scaled, denominatorSquared, scaled);
            a3.a_2.o(scaled, curveA, scaled);
            int[] ratio = new int[10];
            a3.a_2.o(denominatorSquared, denominator, ratio);
            a3.a_2.o(ratio, scaled, ratio);
            Z1.g_2 root = Elligator2.sqrtRatio(one, ratio);
            int[] rootValue = (int[]) root.d;
            boolean isSquare = (Boolean) root.e;
            int[] x = new int[10];
            int[] y = new int[10];
            if (isSquare) {
                a3.a_2.r(x);
                a3.a_2.r(y);
            } else {
                a3.a_2.u(r, x);
                a3.a_2.o(x, Elligator2.NONSQUARE_X_SCALE, x);
                a3.a_2.o(r, Elligator2.NONSQUARE_Y_SCALE, y);
            }
            a3.a_2.o(y, scaled, y);
            a3.a_2.o(y, rootValue, y);
            int[] rootSquared = new int[10];
            a3.a_2.u(rootValue, rootSquared);
            a3.a_2.o(x, Elligator2.X_SCALE, x);
            a3.a_2.o(x, scaled, x);
            a3.a_2.o(x, denominatorSquared, x);
            a3.a_2.o(x, rootSquared, x);
            if (isSquare != ((Elligator2.encode(y)[0] & 1) == 1)) {
                a3.a_2.p(y, y);
            }
            byte[] serverPublic = Elligator2.encode(x);

            // Both shared secrets use the clamped secret alone and 255 bits.
            byte[] sharedEphemeral = Obfs4Crypto.scalarMult(255, Obfs4Crypto.clamp(secret), serverPublic);
            byte[] sharedStatic = Obfs4Crypto.scalarMult(255, Obfs4Crypto.clamp(secret), peer.identityPublic);
            int ephemeralBits = 0;
            // An all-zero shared secret is refused. ORing every byte avoids exiting early on the
            // first nonzero byte.
            for (int k = 0; k < 32; k++) {
                ephemeralBits |= sharedEphemeral[k];
            }
            NtorResult ntor;
            if (ephemeralBits != 0) {
                int staticBits = 0;
                for (int k = 0; k < 32; k++) {
                    staticBits |= sharedStatic[k];
                }
                if (staticBits != 0) {
                    byte[] sharedSecrets = a2.n_2.U(sharedEphemeral, sharedStatic);
                    // The key seed, verify value and AUTH all come from this same input. The order
                    // of the parts must match the bridge's.
                    byte[] transcript = a2.n_2.U(a2.n_2.U(a2.n_2.U(a2.n_2.U(a2.n_2.U(
                        peer.identityPublic, peer.identityPublic), clientPublic), serverPublic), Ntor.PROTO_ID), peer.nodeId);
                    byte[] secretInput = a2.n_2.U(sharedSecrets, transcript);
                    byte[] keySeed = Ntor.hmac(Ntor.T_KEY, secretInput);
                    byte[] verifyAndTranscript = a2.n_2.U(Ntor.hmac(Ntor.T_VERIFY, secretInput), transcript);
                    byte[] serverLabel = "Server".getBytes(v2.a_2.a);
                    byte[] authInput = a2.n_2.U(verifyAndTranscript, serverLabel);
                    byte[] auth = Ntor.hmac(Ntor.T_MAC, authInput);
                    ntor = new NtorResult(keySeed, auth);
                } else {
                    ntor = null;
                }
            } else {
                ntor = null;
            }
            if (ntor == null)
                throw new HistoryImportException("ntor handshake failure");

            // Compare the AUTH values in constant time.
            byte[] expectedAuth = ntor.auth;
            byte[] receivedAuth = (byte[]) reply.auth;
            // A length mismatch falls through to the AUTH error below.
            if (expectedAuth.length == receivedAuth.length) {
                int difference = 0;
                for (int k = 0; k < expectedAuth.length; k++) {
                    difference |= expectedAuth[k] ^ receivedAuth[k];
                }
                if (difference == 0) {
                    secrets = new HandshakeSecrets(
                        ntor.keySeed, a2.n_2.I(received, reply.consumed, received.length));
                    break;
                }
            }
            // Reached only when AUTH differs; a verified reply never loops again.
            throw new HistoryImportException("ntor AUTH mismatch, this is not the bridge we expect");
        }
        // Reached when sixteen reads never complete the reply.
        if (secrets == null) throw new HandshakeFailedException();

        // 5. Extract from the key seed with HMAC, then expand it into 144 bytes of key material,
        //    split into two 72-byte halves for the cipher state.
        byte[] keySeed = secrets.keySeed;
        V2.a_2 digest = new V2.a_2();
        D.c0_2 hkdf = new D.c0_2();
        Y2.a_2 hmac = new Y2.a_2();
        hmac.a = digest;
        hmac.b = 32;
        hmac.c = 64;
        hmac.f = new byte[64];
        hmac.g = new byte[96];
        hkdf.c = hmac;
        hkdf.a = 32;
        byte[] ikm = Z1.k_2.m(keySeed);
        byte[] salt = Ntor.T_KEY;
        byte[] saltCopy = salt != null && salt.length != 0 ? Z1.k_2.m(salt) : null;
        byte[] info = Ntor.M_EXPAND;
        byte[] infoCopy = info == null ? new byte[0] : Z1.k_2.m(info);
        byte[] saltKey = Z1.k_2.m(saltCopy);
        byte[] ikmCopy = Z1.k_2.m(ikm);
        // With no salt, HMAC is keyed with 32 zero bytes, as HKDF specifies.
        if (saltKey == null) {
            byte[] zeroSalt = new byte[32];
            hmac.b(new V1.Y_2(32, zeroSalt));
        } else {
            int saltLength = saltKey.length;
            hmac.b(new V1.Y_2(saltLength, saltKey));
        }
        int ikmLength = ikmCopy.length;
        hmac.a.d(ikmCopy, 0, ikmLength);
        byte[] prk = new byte[32];
        hmac.a(prk);
        // The extracted key becomes the HMAC key for every expand block.
        hmac.b(new V1.Y_2(32, prk));
        hkdf.d = Z1.k_2.m(infoCopy);
        hkdf.b = 0;
        hkdf.e = new byte[32];
        // Example: 144 bytes come from four full 32-byte blocks and 16 bytes of a fifth.
        byte[] keyMaterial = new byte[144];
        hkdf.b();
        int blockOffset = hkdf.b % 32;
        int copied = Math.min(32 - blockOffset, 144);
        System.arraycopy((byte[]) hkdf.e, blockOffset, keyMaterial, 0, copied);
        hkdf.b += copied;
        int remaining = 144 - copied;
        while (remaining > 0) {
            hkdf.b();
            int step = Math.min(32, remaining);
            System.arraycopy((byte[]) hkdf.e, 0, keyMaterial, copied, step);
            hkdf.b += step;
            remaining -= step;
            copied += step;
        }

        // Bytes 0..71 and 72..143 go to the cipher state in that order.
        NtorCipherState cipher = new NtorCipherState(
            a2.n_2.I(keyMaterial, 0, 72),
            a2.n_2.I(keyMaterial, 72, 144));

        // Trailing bytes are decoded with the new state now, so the first Obfs4InputStream returns
        // them before reading the socket.
        pendingBytes = cipher.decode(secrets.trailing);
        session = cipher;

        // Counted only after every check has passed.
        ConnectionCounter.connections.incrementAndGet();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        NtorCipherState cipher = session;
        if (cipher == null) throw new IllegalStateException("not connected");
        // Each call builds a new stream over the shared session state and takes any pending bytes.
        return new Obfs4InputStream(this, super.getInputStream(), cipher);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        NtorCipherState cipher = session;
        if (cipher == null) throw new IllegalStateException("not connected");
        return new Obfs4OutputStream(super.getOutputStream(), cipher);
    }
}
