/*
 * Runs the client side of an obfs4 connection against TestBridge, a one-connection bridge on a
 * loopback socket. The bridge builds its half of the handshake from NtorHandshake, NtorConstants,
 * FieldMath and Bouncy Castle. It reads the client's request, answers with a representative, AUTH
 * and MACs, then exchanges framed data. One test sends data in both directions; the other checks
 * that a bridge whose AUTH differs by one bit is refused inside createSocket.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.crypto.NtorCipherState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.ArraysKt;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.math.ec.rfc7748.X25519Field;
import org.junit.Test;

/** Connects through Obfs4SocketFactory to a bridge built here from the same primitives. */
public class Obfs4SocketTest {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] BASE = new byte[32];

    static {
        // Little-endian u = 9, the X25519 base point, from which public keys are derived.
        BASE[0] = 9;
    }

    @Test
    public void handshakesAndCarriesDataBothWays() throws Exception {
        // Port 0 picks a free port, and a backlog of one fits the single connection TestBridge
        // accepts.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TestBridge bridge = new TestBridge(server, false);
            CompletableFuture<Void> done = CompletableFuture.runAsync(bridge);
            Socket socket = factory(bridge).createSocket("relay.example", 443);

            InputStream in = socket.getInputStream();
            // "welcome" came in the same packet as the handshake reply.
            assertArrayEquals("welcome".getBytes(StandardCharsets.UTF_8), readSome(in));
            socket.getOutputStream().write("ping".getBytes(StandardCharsets.UTF_8));
            assertArrayEquals("pong".getBytes(StandardCharsets.UTF_8), readSome(in));
            // Waits for the bridge thread, so any failure there fails this test as well.
            done.get(10, TimeUnit.SECONDS);
            assertEquals("ping", bridge.received);
            socket.close();
        }
    }

    @Test
    public void refusesABridgeWhoseAuthDoesNotMatch() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TestBridge bridge = new TestBridge(server, true);
            // The bridge flips one AUTH bit, so createSocket itself has to throw, and no data is
            // exchanged.
            CompletableFuture.runAsync(bridge);
            try {
                factory(bridge).createSocket("relay.example", 443);
                fail("connected to a bridge with the wrong AUTH");
            } catch (BridgeProtocolException expected) {
                assertEquals("ntor AUTH mismatch, this is not the bridge we expect", expected.getMessage());
            }
        }
    }

    /**
     * The lambda returns the same bridge line for any address: the loopback port plus the bridge's
     * node id and identity public key.
     */
    private static Obfs4SocketFactory factory(TestBridge bridge) {
        Obfs4Bridge line = new Obfs4Bridge(bridge.server.getLocalPort(), "127.0.0.1", bridge.nodeId, bridge.identityPublic);
        return new Obfs4SocketFactory(() -> true, address -> line);
    }

    private static byte[] readSome(InputStream in) throws Exception {
        byte[] buffer = new byte[100];
        // Returns only what a single read delivers, up to 100 bytes; the messages here are short.
        int n = in.read(buffer, 0, buffer.length);
        return Arrays.copyOf(buffer, n);
    }

    /** The bridge side of the obfs4 handshake, for one connection. */
    private static final class TestBridge implements Runnable {
        final ServerSocket server;
        final boolean wrongAuth;
        final byte[] nodeId = new byte[20];
        final byte[] identitySecret = new byte[32];
        final byte[] identityPublic;
        volatile String received;

        TestBridge(ServerSocket server, boolean wrongAuth) {
            this.server = server;
            this.wrongAuth = wrongAuth;
            RANDOM.nextBytes(nodeId);
            RANDOM.nextBytes(identitySecret);
            // The public half of the identity key goes into the client's bridge line and into
            // macKey.
            identityPublic = NtorHandshake.scalarMult(255, NtorHandshake.clampScalar(identitySecret), BASE);
        }

        @Override
        public void run() {
            try (Socket client = server.accept()) {
                // A stalled client makes reads fail after ten seconds instead of hanging the test.
                client.setSoTimeout(10_000);
                InputStream in = client.getInputStream();
                // MACs in both directions are keyed with the identity public key followed by the
                // node id, 52 bytes in all.
                byte[] macKey = ArraysKt.plus(identityPublic, nodeId);
                // The request: representative, padding, mark, MAC.
                byte[] request = new byte[0];
                int markAt = -1;
                // Reads until the mark has been found and the 16 MAC bytes after it have arrived,
                // hence markAt + 32. The mark is the truncated MAC of the 32-byte representative,
                // and the search for it starts at offset 32, past the representative, again after
                // each chunk.
                while (markAt < 0 || request.length < markAt + 32) {
                    request = ArraysKt.plus(request, readChunk(in));
                    byte[] mark = NtorHandshake.hmacSha256Truncated(macKey, Arrays.copyOf(request, 32));
                    for (int i = 32; markAt < 0 && i + 16 <= request.length; i++) {
                        if (Arrays.equals(mark, Arrays.copyOfRange(request, i, i + 16))) markAt = i;
                    }
                }
                byte[] clientPublic = publicKeyOf(Arrays.copyOf(request, 32));

                byte[] secret = new byte[32];
                byte[] serverPublic;
                byte[] representative;
                // Not every public key has a representative, so new secrets are drawn until one
                // does.
                do {
                    RANDOM.nextBytes(secret);
                    serverPublic = NtorHandshake.scalarMult(255, NtorHandshake.clampScalar(secret), BASE);
                    representative = representativeOf(serverPublic);
                } while (representative == null);
                // The representative fits in 254 bits, which leaves the top two bits of its last
                // byte free to be set at random; publicKeyOf clears them again.
                representative[31] |= (byte) (RANDOM.nextInt(256) & 0xc0);

                // The order is: identity key twice, client key, server key, protocol id, node id.
                // The client has to build the same bytes for AUTH to match.
                byte[] transcript = concat(identityPublic, identityPublic, clientPublic, serverPublic,
                        NtorConstants.protocolId, nodeId);
                // Two shared secrets, the ephemeral secret and then the identity secret each
                // combined with the client's key, followed by the transcript.
                byte[] secretInput = concat(
                        NtorHandshake.scalarMult(255, NtorHandshake.clampScalar(secret), clientPublic),
                        NtorHandshake.scalarMult(255, NtorHandshake.clampScalar(identitySecret), clientPublic),
                        transcript);
                byte[] keySeed = NtorConstants.hmacSha256(NtorConstants.extractTag, secretInput);
                byte[] auth = NtorConstants.hmacSha256(NtorConstants.macTag, concat(
                        NtorConstants.hmacSha256(NtorConstants.verifyTag, secretInput), transcript,
                        "Server".getBytes(StandardCharsets.UTF_8)));
                if (wrongAuth) auth[0] ^= 1;

                // The reply is laid out as a 32-byte representative, a 32-byte AUTH, 85 zero bytes
                // of padding, and then the 16-byte mark over the representative.
                byte[] reply = concat(representative, auth, new byte[85],
                        NtorHandshake.hmacSha256Truncated(macKey, representative));
                // The final MAC covers the reply so far plus the hours since the epoch written as
                // decimal text, so client and bridge have to agree on the current hour.
                long hour = System.currentTimeMillis() / 1000 / 3600;
                reply = ArraysKt.plus(reply, NtorHandshake.hmacSha256Truncated(macKey, reply,
                        String.valueOf(hour).getBytes(StandardCharsets.UTF_8)));

                // 144 bytes of HKDF-SHA256 from the key seed: the first 72 are the client's
                // sending keys and the last 72 its receiving keys.
                byte[] keys = new byte[144];
                HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
                hkdf.init(new HKDFParameters(keySeed, NtorConstants.extractTag, NtorConstants.expandTag));
                hkdf.generateBytes(keys, 0, 144);
                // The bridge sends with the client's receiving half and reads with its sending half.
                NtorCipherState state = new NtorCipherState(Arrays.copyOfRange(keys, 72, 144), Arrays.copyOf(keys, 72));
                // The reply and the first frame go out in one write, so the client has to hand the
                // bytes that follow the reply's MAC to its decoder.
                ByteArrayOutputStream first = new ByteArrayOutputStream();
                first.write(reply);
                new Obfs4OutputStream(first, state).write("welcome".getBytes(StandardCharsets.UTF_8));
                client.getOutputStream().write(first.toByteArray());
                // With a wrong AUTH the bridge stops after its reply, and the refusal has to come
                // from the client.
                if (wrongAuth) return;

                byte[] payload = new byte[0];
                // Decodes until the four bytes of "ping" are in; a chunk that holds no whole frame
                // adds nothing.
                while (payload.length < 4) {
                    payload = ArraysKt.plus(payload, state.decode(readChunk(in)));
                }
                received = new String(payload, StandardCharsets.UTF_8);
                // The same state sends "pong", so its frame follows "welcome" in the bridge's
                // sending sequence.
                new Obfs4OutputStream(client.getOutputStream(), state).write("pong".getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Rethrown unchecked, so the future from runAsync completes exceptionally and
                // done.get reports the failure.
                throw new RuntimeException(e);
            }
        }

        private static byte[] readChunk(InputStream in) throws Exception {
            // End of stream throws, rather than returning an empty chunk that the loops above
            // would keep retrying.
            byte[] chunk = new byte[4096];
            int n = in.read(chunk);
            if (n < 0) throw new java.io.EOFException();
            return Arrays.copyOf(chunk, n);
        }
    }

    private static byte[] concat(byte[]... parts) {
        byte[] out = new byte[0];
        for (byte[] part : parts) out = ArraysKt.plus(out, part);
        return out;
    }

    /** Elligator2 forward: a representative r with u = -A / (1 + 2r^2) or -A - that, or null. */
    private static byte[] representativeOf(byte[] point) {
        int[] u = FieldMath.fromBytes(point);
        int[] one = new int[10];
        X25519Field.one(one);
        int[] uPlusA = new int[10];
        X25519Field.add(u, FieldMath.curveA, uPlusA);
        int[] t = new int[10];
        X25519Field.mul(uPlusA, u, t);
        // t = -2u(u + A). The root recovered from 1 and t exists only when the point has a
        // representative.
        X25519Field.mul(t, FieldMath.negTwo, t);
        Pair root = FieldMath.recoverPoint(one, t);
        if (!(Boolean) root.getSecond()) return null;
        int[] r = new int[10];
        // Like the client, take either root at random: the one from u or the one from u + A.
        X25519Field.mul(RANDOM.nextBoolean() ? u : uPlusA, (int[]) root.getFirst(), r);
        // Keep the root below (p-1)/2 so it fits 254 bits.
        int[] doubled = new int[10];
        X25519Field.add(r, r, doubled);
        // Doubling wraps past p, and so gives an odd result, exactly when r is above (p-1)/2; in
        // that case r is replaced by -r.
        if ((FieldMath.toBytes(doubled)[0] & 1) == 1) X25519Field.negate(r, r);
        return FieldMath.toBytes(r);
    }

    /** Elligator2 back, in its textbook form: v = -A / (1 + 2r^2), u = v if v^3 + Av^2 + v is square, else -v - A. */
    private static byte[] publicKeyOf(byte[] representative) {
        byte[] masked = representative.clone();
        masked[31] &= 0x3f;
        int[] r = FieldMath.fromBytes(masked);
        int[] one = new int[10];
        X25519Field.one(one);
        int[] d = new int[10];
        // Computes d = 1 / (1 + 2r^2), then v = -A d.
        X25519Field.sqr(r, d);
        X25519Field.add(d, d, d);
        X25519Field.add(d, one, d);
        X25519Field.inv(d, d);
        int[] v = new int[10];
        X25519Field.mul(FieldMath.negCurveA, d, v);
        int[] w = new int[10];
        // w = ((v + A) v + 1) v, which is v^3 + Av^2 + v.
        X25519Field.add(v, FieldMath.curveA, w);
        X25519Field.mul(w, v, w);
        X25519Field.add(w, one, w);
        X25519Field.mul(w, v, w);
        // When w has no square root, u becomes -v - A instead of v.
        if (!(Boolean) FieldMath.recoverPoint(w, one).getSecond()) {
            X25519Field.add(v, FieldMath.curveA, v);
            X25519Field.negate(v, v);
        }
        return FieldMath.toBytes(v);
    }
}
