package app.crypto;

import app.bridge.BridgeProtocolException;
import app.bridge.FrameDecoder;
import app.bridge.FrameKeys;
import app.bridge.NeedMoreData;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

/**
 * The obfs4 frame state of one connection, built from the 144 bytes of key material: the first
 * 72 bytes key what the client sends, the other 72 what it receives.
 */
public final class NtorCipherState {
    public final FrameKeys encoder;
    public final FrameDecoder decoder;

    /** Received bytes that do not make a whole frame yet. */
    public final ArrayList buffer = new ArrayList();

    public NtorCipherState(byte[] encoderKeys, byte[] decoderKeys) {
        this.encoder = new FrameKeys(encoderKeys);
        this.decoder = new FrameDecoder(decoderKeys);
    }

    /**
     * Adds received bytes and returns the payload of every frame they complete, in order. A part
     * frame stays buffered for the next call.
     */
    public byte[] decode(byte[] received) throws BridgeProtocolException {
        for (byte b : received) {
            buffer.add(b);
        }
        byte[] out = new byte[0];
        while (true) {
            byte[] frame;
            try {
                frame = decoder.readPayload(buffer);
            } catch (NeedMoreData waiting) {
                return out;
            }
            // A frame is a type byte, the 16-bit payload length, the payload and padding.
            if (frame.length < 3) {
                throw new BridgeProtocolException("frame too short");
            }
            int length = (frame[1] & 0xff) << 8 | frame[2] & 0xff;
            if (length > frame.length - 3) {
                throw new BridgeProtocolException("frame payload length out of range");
            }
            // Only type 0 carries payload. Other types, such as the bridge's PRNG seed, are skipped.
            if (frame[0] == 0) {
                out = ArraysKt.plus(out, ArraysKt.copyOfRange(frame, 3, 3 + length));
            }
        }
    }
}
