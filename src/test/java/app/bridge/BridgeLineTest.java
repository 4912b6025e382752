/*
 * Feeds bridge lines to NtorHandshake.parseBridgeLine and checks what comes back: an Accepted
 * bridge whose port, address, node id and key come from the line, or a Failure naming the problem.
 * The cert values are built from fixed byte patterns, so the expected node id and key are known in
 * advance.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;

public class BridgeLineTest {
    private static final byte[] NODE_ID = new byte[20];
    private static final byte[] KEY = new byte[32];

    static {
        Arrays.fill(NODE_ID, (byte) 7);
        Arrays.fill(KEY, (byte) 42);
    }

    /**
     * Base64 without padding of the node id followed by the key, cut short or zero-extended to
     * length bytes. 52 gives all 20 node-id bytes and all 32 key bytes, 51 drops the last key
     * byte, and 53 adds one zero byte.
     */
    private static String cert(int length) {
        byte[] both = new byte[length];
        System.arraycopy(NODE_ID, 0, both, 0, Math.min(20, length));
        System.arraycopy(KEY, 0, both, Math.min(20, length), Math.max(0, Math.min(32, length - 20)));
        return Base64.getEncoder().withoutPadding().encodeToString(both);
    }

    @Test
    public void readsAddressNodeIdAndKey() {
        ParseResult parsed = NtorHandshake.parseBridgeLine(
                "  obfs4 198.51.100.7:4444 0123456789ABCDEF0123456789ABCDEF01234567 cert=" + cert(52) + " iat-mode=0\n");
        // The node id is the one inside cert, not the hex token's, and the spaces and newline
        // around the line make no difference. Base64 padding ("==") after the cert is accepted
        // too.
        assertEquals(new Accepted(new Obfs4Bridge(4444, "198.51.100.7", NODE_ID, KEY), null), parsed);

        // Timing camouflage is not done, so any other iat-mode is accepted with a caveat.
        Accepted withIat = (Accepted) NtorHandshake.parseBridgeLine(
                "obfs4 198.51.100.7:4444 cert=" + cert(52) + "== iat-mode=1");
        assertEquals(4444, withIat.bridge.port);
        assertNotNull(withIat.caveat);
    }

    @Test
    public void rejectsAddressAndPortProblems() {
        String cert = " cert=" + cert(52);
        assertEquals(new Failure(BridgeLineProblem.PASTE_LINE), NtorHandshake.parseBridgeLine(" \t\n"));
        // A line with no address token, or with an empty host before the colon, gives NO_ADDRESS.
        assertEquals(new Failure(BridgeLineProblem.NO_ADDRESS), NtorHandshake.parseBridgeLine("obfs4" + cert));
        assertEquals(new Failure(BridgeLineProblem.NO_ADDRESS), NtorHandshake.parseBridgeLine(":443" + cert));
        // A port outside 1 to 65535, or one written with a sign, fails with BadPort carrying the
        // port text as written.
        assertEquals(new Failure(new BadPort("0")), NtorHandshake.parseBridgeLine("192.0.2.1:0" + cert));
        assertEquals(new Failure(new BadPort("65536")), NtorHandshake.parseBridgeLine("192.0.2.1:65536" + cert));
        assertEquals(new Failure(new BadPort("+443")), NtorHandshake.parseBridgeLine("192.0.2.1:+443" + cert));
    }

    @Test
    public void rejectsCertProblems() {
        assertEquals(new Failure(BridgeLineProblem.MISSING_CERT),
                NtorHandshake.parseBridgeLine("192.0.2.1:443 iat-mode=0"));
        // Wrong lengths are reported in decoded bytes: 51 and 53 here, against the 52 that a node
        // id and key need.
        assertEquals(new Failure(new CertWrongLength(51)),
                NtorHandshake.parseBridgeLine("192.0.2.1:443 cert=" + cert(51)));
        assertEquals(new Failure(new CertWrongLength(53)),
                NtorHandshake.parseBridgeLine("192.0.2.1:443 cert=" + cert(53)));
        // Swapping one Base64 character for '#' keeps the length the same but gives STRAY_CHARS.
        assertEquals(new Failure(BridgeLineProblem.STRAY_CHARS),
                NtorHandshake.parseBridgeLine("192.0.2.1:443 cert=" + cert(52).substring(0, 30) + "#" + cert(52).substring(31)));
    }
}
