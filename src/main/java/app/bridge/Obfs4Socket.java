/*
 * Replaces the requested endpoint with a bridge from the lookup, connects to it, and runs an obfs4
 * client handshake inside connect. It builds an ephemeral key that has an elligator2
 * representative, sends that with padding and MACs keyed by the bridge's identity key and node id,
 * reads until the reply verifies, checks the ntor AUTH and derives an NtorCipherState with HKDF.
 * The cipher goes into session and any decoded bytes that followed the reply into pendingBytes.
 * getInputStream and getOutputStream wrap the raw streams around that one shared cipher, so both
 * throw until connect has succeeded.
 */
package app.bridge;

import app.crypto.NtorCipherState;
import app.handshake.ServerReply;
import app.math.WordMath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.math.ec.rfc7748.X25519Field;

/**
 * One obfs4 connection.
 *
 * Opens the socket to the bridge, runs the handshake, and wraps the streams in the obfs4 framing.
 */
public final class Obfs4Socket extends Socket {

    /**
     * Maps the requested InetSocketAddress, or null for any other address type, to the Obfs4Bridge
     * to dial; invoked once per connect.
     */
    public final Function1 bridgeLookup;
    public final SecureRandom random = new SecureRandom();

    /** The bridge is looked up when connecting. */
    public Obfs4Socket(Function1 bridgeLookup) {
        this.bridgeLookup = bridgeLookup;
    }

    /**
     * Set before the raw connect, so it names the target even when the handshake later fails.
     */
    public volatile Obfs4Bridge bridge;

    /** Established on connect. Null until then. */
    public NtorCipherState session;

    /** Payload that arrived inside the handshake reply and is still waiting to be read out. */
    public byte[] pendingBytes = new byte[0];

    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        // The endpoint passed in is only a key for the lookup; the TCP connection goes to the
        // bridge's own host and port.
        bridge = (Obfs4Bridge) bridgeLookup.invoke(endpoint instanceof InetSocketAddress ? (InetSocketAddress) endpoint : null);
        super.connect(new InetSocketAddress(bridge.host, bridge.port), timeout);
        // The handshake reads from here, so a stall on a bad bridge is not an open-ended wait.
        setSoTimeout(timeout > 0 ? timeout : 15_000);

        Obfs4Bridge peer = bridge;
        if (peer == null) throw new IllegalStateException("not connected");

        // 1. Represent an ephemeral x25519 key, retrying the keys that
        //    cannot be expressed as an elligator2 representative.
        byte[] secret;
        byte[] clientPublic;
        byte[] representative;
        // Each pass draws a fresh 32-byte secret and repeats until its key has a representative.
        do {
            secret = new byte[32];
            random.nextBytes(secret);
            byte tweak = secret[0];
            byte[] clamped = NtorHandshake.clampScalar(secret);
            byte[] scalar = Arrays.copyOf(clamped, clamped.length);
            // Fold the low bits of the first secret byte into the scalar, one 32-bit
            // little-endian word at a time with carry.
            long multiple = tweak & 7;
            // Each word of the result keeps its low 32 bits and the bits above carry into the next
            // word; a carry out of the eighth word is dropped.
            long carry = 0L;
            for (int word = 0; word < 8; word++) {
                long value = 0L;
                for (int k = 3; -1 < k; k--) {
                    value = value << 8 | scalar[word * 4 + k] & 0xffL;
                }
                long sum = WordMath.multiplyAdd(NtorHandshake.fixedLongs[word], multiple, value, carry);
                for (int k = 0; k < 4; k++) {
                    scalar[word * 4 + k] = (byte) (int) (sum >>> k * 8 & 0xffL);
                }
                carry = sum >>> 32;
            }
            // This tweaked scalar only produces the public key sent; the shared-secret steps later
            // use clampScalar(secret) directly.
            clientPublic = NtorHandshake.scalarMult(256, scalar, NtorHandshake.fixedBytes);
            // Bit 0 picks the root candidate below and bits 6 and 7 fill the top of the
            // representative; the other bits go unused.
            int tweakBits = random.nextInt(256);
            int[] u = FieldMath.fromBytes(clientPublic);
            int[] one = new int[10];
            X25519Field.one(one);
            int[] uPlusA = new int[10];
            X25519Field.add(u, FieldMath.curveA, uPlusA);
            int[] product = new int[10];
            X25519Field.mul(u, uPlusA, product);
            X25519Field.mul(product, FieldMath.negTwo, product);
            // recoverPoint returns a value and a flag; a false flag leaves representative null so
            // the do-while draws a new secret.
            Pair root = FieldMath.recoverPoint(one, product);
            int[] rootValue = (int[]) root.getFirst();
            if (!(Boolean) root.getSecond()) {
                representative = null;
            } else {
                // Pick u + A or u without branching on the random bit.
                int mask = -(tweakBits & 1);
                int[] selected = new int[10];
                for (int k = 0; k < 10; k++) {
                    selected[k] = uPlusA[k] & mask | u[k] & ~mask;
                }
                int[] r = new int[10];
                X25519Field.mul(selected, rootValue, r);
                int[] doubled = new int[10];
                X25519Field.add(r, r, doubled);
                // Negates r when 2r has an odd low byte, choosing between the two roots by a fixed
                // rule.
                X25519Field.cnegate((FieldMath.toBytes(doubled)[0] & 1) == 1 ? 1 : 0, r);
                representative = FieldMath.toBytes(r);
                // ORs bits 6 and 7 of tweakBits into byte 31, the two bits the receiving side
                // masks off with 0x3f; e.g. tweakBits 0xC5 adds 0xC0.
                representative[31] |= tweakBits & 0xc0;
            }
        } while (representative == null);

        // 2. Send the request: representative, padding and a MAC, then a MAC that also covers
        //    the current time in hours.
        long epochHour = System.currentTimeMillis() / 1000 / 3600;

        // The 52-byte MAC key is the identity key followed by the node id; it keys both request
        // MACs and the reply check.
        byte[] macKey = ArraysKt.plus(peer.identityPublic, peer.nodeId);
        // nextInt(8051) + 77 spans 77 to 8127, which the cap narrows to 77 to 1200; e.g. a draw of
        // 5000 becomes 1200.
        int paddingLength = Math.min(random.nextInt(8051) + 77, 1200);
        byte[] padding = new byte[paddingLength];
        random.nextBytes(padding);

        OutputStream output = super.getOutputStream();
        // The padding must stay at least 77 and below 8129 bytes.
        if (77 > paddingLength || paddingLength >= 8129) {
            throw new IllegalArgumentException("padding outside the permitted range");
        }

        byte[][] macParts = new byte[2][];
        // The first MAC covers only the representative and follows the padding, so the request
        // reads representative, padding, MAC.
        byte[] request = macParts[0] = ArraysKt.plus(
            ArraysKt.plus(representative, padding), NtorHandshake.hmacSha256Truncated(macKey, new byte[][] {representative}));
        // The hour counter goes in as decimal text; e.g. 7,200,000 ms gives hour 2 and the bytes
        // of "2". The final MAC runs over both parts, the whole request and then this text.
        macParts[1] = String.valueOf(epochHour).getBytes(Charsets.UTF_8);
        // Request and final MAC go out in one write and are flushed before any reply is read.
        output.write(ArraysKt.plus(request, NtorHandshake.hmacSha256Truncated(macKey, macParts)));
        output.flush();

        // 3. Read the reply until there is enough of it to verify.
        InputStream input = super.getInputStream();
        ServerReply reply = null;
        // Accumulates every chunk so far, so each verify attempt sees the reply from its first
        // byte.
        byte[] received = new byte[0];
        HandshakeSecrets secrets = null;

        // At most 16 reads; the loop ends as soon as the reply verifies.
        for (int attempt = 0; attempt < 16; attempt++) {
            byte[] chunk = new byte[16384];
            int received1 = input.read(chunk);
            // End of stream or a zero-length read ends the handshake with
            // HandshakeFailedException.
            if (received1 <= 0) throw new HandshakeFailedException();
            received = ArraysKt.plus(received, ArraysKt.copyOfRange(chunk, 0, received1));

            try {
                // NeedMoreDataException means the reply is still incomplete, so the loop reads
                // again; any other failure becomes BridgeProtocolException.
                reply = NtorHandshake.verifyServerReply(received, macKey, epochHour);
            } catch (NeedMoreDataException stillWaiting) {
                continue;
            } catch (Exception nope) {
                throw new BridgeProtocolException("the bridge's handshake did not verify");
            }

            // 4. ntor key agreement with the bridge's ephemeral and identity keys.
            byte[] serverRepresentative = (byte[]) reply.representative;
            if (serverRepresentative.length != 32) {
                throw new IllegalArgumentException("a representative is 32 bytes");
            }
            byte[] masked = Arrays.copyOf(serverRepresentative, serverRepresentative.length);
            // The top two bits are random, not part of the field element.
            masked[31] &= 0x3f;
            // Maps the representative r back to a u-coordinate: it forms 2r², the denominator 1 +
            // 2r² and a ratio passed through recoverPoint, then picks the starting values by
            // whether that ratio had a root.
            int[] r = FieldMath.fromBytes(masked);
            int[] one = new int[10];
            X25519Field.one(one);
            int[] twoRSquared = new int[10];
            X25519Field.sqr(r, twoRSquared);
            X25519Field.add(twoRSquared, twoRSquared, twoRSquared);
            int[] denominator = new int[10];
            X25519Field.add(twoRSquared, one, denominator);
            int[] denominatorSquared = new int[10];
            X25519Field.sqr(denominator, denominatorSquared);
            int[] scaled = new int[10];
            int[] aSquared = new int[10];
            int[] curveA = FieldMath.curveA;
            X25519Field.sqr(curveA, aSquared);
            X25519Field.mul(aSquared, twoRSquared, scaled);
            X25519Field.sub(scaled, denominatorSquared, scaled);
            X25519Field.mul(scaled, curveA, scaled);
            int[] ratio = new int[10];
            X25519Field.mul(denominatorSquared, denominator, ratio);
            X25519Field.mul(ratio, scaled, ratio);
            Pair root = FieldMath.recoverPoint(one, ratio);
            int[] rootValue = (int[]) root.getFirst();
            boolean isSquare = (Boolean) root.getSecond();
            int[] x = new int[10];
            int[] y = new int[10];
            if (isSquare) {
                X25519Field.one(x);
                X25519Field.one(y);
            } else {
                X25519Field.sqr(r, x);
                X25519Field.mul(x, FieldMath.elementE, x);
                X25519Field.mul(r, FieldMath.elementF, y);
            }
            X25519Field.mul(y, scaled, y);
            X25519Field.mul(y, rootValue, y);
            int[] rootSquared = new int[10];
            X25519Field.sqr(rootValue, rootSquared);
            X25519Field.mul(x, FieldMath.negCurveA, x);
            X25519Field.mul(x, scaled, x);
            X25519Field.mul(x, denominatorSquared, x);
            X25519Field.mul(x, rootSquared, x);
            if (isSquare != ((FieldMath.toBytes(y)[0] & 1) == 1)) {
                X25519Field.negate(y, y);
            }
            byte[] serverPublic = FieldMath.toBytes(x);

            // Both shared values use the clamped raw secret, once with the bridge's ephemeral key
            // and once with its identity key.
            byte[] sharedEphemeral = NtorHandshake.scalarMult(255, NtorHandshake.clampScalar(secret), serverPublic);
            byte[] sharedStatic = NtorHandshake.scalarMult(255, NtorHandshake.clampScalar(secret), peer.identityPublic);
            // ORing all 32 bytes tests for an all-zero result without an early exit; if either
            // shared value is all zero, ntor stays null and the handshake fails.
            int ephemeralBits = 0;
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
                    byte[] sharedSecrets = ArraysKt.plus(sharedEphemeral, sharedStatic);
                    // Order is identity key, identity key, client public, server public, protocol
                    // id, node id; the bridge must build the same bytes for AUTH to match.
                    byte[] transcript = ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(
                        peer.identityPublic, peer.identityPublic), clientPublic), serverPublic), NtorConstants.protocolId), peer.nodeId);
                    byte[] secretInput = ArraysKt.plus(sharedSecrets, transcript);
                    // keySeed and the verify value are two HMACs of the same secret input under
                    // different tags; AUTH is an HMAC of verify, transcript and the ASCII label
                    // "Server".
                    byte[] keySeed = NtorConstants.hmacSha256(NtorConstants.extractTag, secretInput);
                    byte[] verifyAndTranscript = ArraysKt.plus(NtorConstants.hmacSha256(NtorConstants.verifyTag, secretInput), transcript);
                    byte[] serverLabel = "Server".getBytes(Charsets.UTF_8);
                    byte[] authInput = ArraysKt.plus(verifyAndTranscript, serverLabel);
                    byte[] auth = NtorConstants.hmacSha256(NtorConstants.macTag, authInput);
                    ntor = new NtorResult(keySeed, auth);
                } else {
                    ntor = null;
                }
            } else {
                ntor = null;
            }
            if (ntor == null)
                throw new BridgeProtocolException("ntor handshake failure");

            // Compare the AUTH values in constant time.
            byte[] expectedAuth = ntor.auth;
            byte[] receivedAuth = (byte[]) reply.auth;
            // A length mismatch skips the comparison and falls through to the AUTH-mismatch throw.
            if (expectedAuth.length == receivedAuth.length) {
                int difference = 0;
                for (int k = 0; k < expectedAuth.length; k++) {
                    difference |= expectedAuth[k] ^ receivedAuth[k];
                }
                if (difference == 0) {
                    secrets = new HandshakeSecrets(
                        ntor.keySeed, ArraysKt.copyOfRange(received, reply.consumed, received.length));
                    break;
                }
            }
            // Reached whenever a verified reply fails AUTH, so the loop repeats only after
            // NeedMoreDataException.
            throw new BridgeProtocolException("ntor AUTH mismatch, this is not the bridge we expect");
        }
        // Null here only when 16 reads passed without a complete reply.
        if (secrets == null) throw new HandshakeFailedException();

        // 5. Extract from the key seed with HMAC, then expand it into 144 bytes of key material,
        //    split into two 72-byte halves for the cipher state.
        byte[] keySeed = secrets.keySeed;
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
        // keySeed is the input key, extractTag the salt and expandTag the info string.
        hkdf.init(new HKDFParameters(keySeed, NtorConstants.extractTag, NtorConstants.expandTag));
        byte[] keyMaterial = new byte[144];
        hkdf.generateBytes(keyMaterial, 0, 144);

        // Which half encodes and which decodes is decided by NtorCipherState's constructor.
        NtorCipherState cipher = new NtorCipherState(
            ArraysKt.copyOfRange(keyMaterial, 0, 72),
            ArraysKt.copyOfRange(keyMaterial, 72, 144));

        // Decoded with the same cipher that getInputStream hands on, so these bytes come out
        // before the first network read.
        pendingBytes = cipher.decode(secrets.trailing);
        session = cipher;

        // Counted only after the handshake and key setup succeed; a failed connect leaves the
        // count unchanged.
        ConnectionCounter.connections.incrementAndGet();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Each call builds a new wrapper around the shared session cipher; the first
        // Obfs4InputStream takes pendingBytes and later ones start empty.
        NtorCipherState cipher = session;
        if (cipher == null) throw new IllegalStateException("not connected");
        return new Obfs4InputStream(this, super.getInputStream(), cipher);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Every stream returned here shares the cipher's encoder, so their frame counters advance
        // together.
        NtorCipherState cipher = session;
        if (cipher == null) throw new IllegalStateException("not connected");
        return new Obfs4OutputStream(super.getOutputStream(), cipher);
    }
}
