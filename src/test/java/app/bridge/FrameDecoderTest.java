/*
 * Round-trips data through Obfs4OutputStream and NtorCipherState.decode. It checks that frames
 * split at the sender's sizes come back whole even when the wire bytes arrive cut mid-frame. It
 * also checks that a flipped bit in the body or in the length is refused with a
 * BridgeProtocolException.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.crypto.NtorCipherState;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class FrameDecoderTest {
    /**
     * A seeded Random gives each seed the same bytes on every run, so the two key sets differ from
     * each other but never change between runs.
     */
    private static byte[] bytes(int length, int seed) {
        byte[] out = new byte[length];
        new Random(seed).nextBytes(out);
        return out;
    }

    @Test
    public void readsBackWhatTheSenderFramed() throws Exception {
        byte[] sendKeys = bytes(72, 1);
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        Obfs4OutputStream sender = new Obfs4OutputStream(wire, new NtorCipherState(sendKeys, bytes(72, 2)));
        byte[] message = bytes(3000, 3);
        sender.write(message, 0, message.length);
        sender.write(new byte[] {'!'}, 0, 1);
        byte[] sent = wire.toByteArray();
        // Three frames of 1427, 1427 and 146 bytes, then one of 1, each with 2 + 16 + 3 bytes around it.
        assertEquals(3001 + 4 * 21, sent.length);

        // The receiver's decoding keys are the sender's encoding keys. Cut mid-frame, the first
        // part yields only the whole frames in it.
        NtorCipherState receiver = new NtorCipherState(bytes(72, 2), sendKeys);
        // The first frame takes 1427 + 21 = 1448 bytes and the second would end at 2896, so the
        // first 2000 bytes hold one whole frame. The receiver keeps the 552 bytes left over and
        // finishes that frame on the next decode.
        byte[] first = receiver.decode(Arrays.copyOfRange(sent, 0, 2000));
        byte[] rest = receiver.decode(Arrays.copyOfRange(sent, 2000, sent.length));
        assertEquals(1427, first.length);
        byte[] expected = Arrays.copyOf(message, 3001);
        expected[3000] = '!';
        byte[] all = Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        assertArrayEquals(expected, all);
    }

    @Test
    public void refusesATamperedFrame() throws Exception {
        byte[] keys = bytes(72, 4);
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // Using the same keys in both directions lets a state decode its own sender's output; 100
        // bytes make a single frame.
        new Obfs4OutputStream(wire, new NtorCipherState(keys, keys)).write(bytes(100, 5), 0, 100);
        byte[] sent = wire.toByteArray();

        byte[] badBody = sent.clone();
        badBody[50] ^= 1;
        assertRefused(keys, badBody, "Poly1305 tag mismatch, fatal");

        byte[] badLength = sent.clone();
        // Byte 0 lies in the length field, so this flip is caught as an invalid length rather than
        // as a tag mismatch.
        badLength[0] ^= 0x40;
        assertRefused(keys, badLength, "invalid frame length: ");
    }

    private static void assertRefused(byte[] keys, byte[] wire, String message) {
        try {
            // A fresh state on each call, so every tampered copy is read as the first frame that
            // state has seen.
            new NtorCipherState(keys, keys).decode(wire);
            fail("decoded a tampered frame");
        } catch (BridgeProtocolException expected) {
            assertEquals(true, expected.getMessage().startsWith(message));
        }
    }
}
