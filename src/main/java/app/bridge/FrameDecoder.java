/*
 * Decodes frames from a shared list of byte values: a two-byte length masked by LengthMask, then a
 * 16-byte Poly1305 tag and an XSalsa20-encrypted body. Callers keep appending received bytes and
 * call readPayload repeatedly, and NeedMoreData means they should call again once more bytes have
 * arrived. counter and pendingLength carry state between calls, so one decoder must read its
 * frames in order.
 */
package app.bridge;

import java.util.ArrayList;
import app.util.DataUtils;
import kotlin.collections.ArraysKt;

// Decodes frames whose length is masked and whose payload is authenticated.
public final class FrameDecoder {
    public final byte[] key;
    public final byte[] noncePrefix;
    public final LengthMask headerCipher;
    /**
     * Frame number, placed big-endian in the last 8 nonce bytes after the 16-byte prefix; it
     * advances only once a frame authenticates.
     */
    public long counter = 1;

    /**
     * Holds the length already unmasked from a consumed header, so a retry after NeedMoreData
     * neither reads another header nor draws another mask.
     */
    public Integer pendingLength;

    public FrameDecoder(byte[] material) {
        this.key = ArraysKt.copyOfRange(material, 0, 32);
        this.noncePrefix = ArraysKt.copyOfRange(material, 32, 48);
        this.headerCipher = new LengthMask(ArraysKt.copyOfRange(material, 48, 72));
        if (material.length != 72) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    // Reads one frame's payload out of the front of the buffer, or throws NeedMoreData
    // when it does not hold a whole one yet.
    public byte[] readPayload(ArrayList buffer) throws BridgeProtocolException, NeedMoreData {
        if (pendingLength == null) {
            if (buffer.size() < 2) throw new NeedMoreData();
            int wire = (((Number) buffer.get(0)).byteValue() & 0xff) << 8 | ((Number) buffer.get(1)).byteValue() & 0xff;
            buffer.subList(0, 2).clear();
            byte[] mask = headerCipher.nextMask();
            // For example, wire value 0x1234 with mask bytes 0x12 and 0x04 gives 0x0030, a 48-byte
            // frame made of a 16-byte tag and 32 payload bytes.
            int length = wire ^ (((mask[0] & 0xff) << 8 | (mask[1] & 0xff)));
            if (length < 16 || length > 1446)
                throw new BridgeProtocolException(DataUtils.concatNumber(length, "invalid frame length: "));
            pendingLength = length;
        }
        int payloadLength = pendingLength;
        // Only the body is awaited here, since the header bytes are already gone from the buffer.
        if (buffer.size() < payloadLength) throw new NeedMoreData();

        byte[] counterNonce = new byte[8];
        for (int i = 0; i < 8; i++) {
            counterNonce[i] = (byte) ((counter >>> ((7 - i) * 8)) & 0xff);
        }
        byte[] nonce = ArraysKt.plus(noncePrefix, counterNonce);
        byte[] frame = new byte[payloadLength];
        for (int i = 0; i < payloadLength; i++) {
            frame[i] = ((Number) buffer.get(i)).byteValue();
        }
        if (nonce.length != 24 || key.length != 32) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        byte[] payload;
        if (payloadLength >= 16) {
            byte[] tag = ArraysKt.copyOfRange(frame, 0, 16);
            byte[] sealed = ArraysKt.copyOfRange(frame, 16, payloadLength);
            // XORing 32 zero bytes placed ahead of the body makes the first 32 output bytes the
            // raw keystream, which becomes the one-time Poly1305 key, while the rest is the
            // decrypted body.
            byte[] opened = NtorHandshake.xSalsa20Xor(ArraysKt.plus(new byte[32], sealed), nonce, key);
            byte[] expectedTag = NtorHandshake.poly1305Tag(ArraysKt.copyOfRange(opened, 0, 32), sealed);
            if (tag.length == 16) {
                // Compares every byte, with no early exit.
                int diff = 0;
                for (int i = 0; i < tag.length; i++) {
                    diff |= tag[i] ^ expectedTag[i];
                }
                if (diff == 0) {
                    payload = ArraysKt.copyOfRange(opened, 32, opened.length);
                } else {
                    payload = null;
                }
            } else {
                payload = null;
            }
        } else {
            payload = null;
        }
        // On a tag failure the buffer, counter and pendingLength are left unchanged, so the failed
        // frame still sits at the front of the buffer.
        if (payload == null) {
            throw new BridgeProtocolException("Poly1305 tag mismatch, fatal");
        }
        buffer.subList(0, payloadLength).clear();
        counter += 1;
        pendingLength = null;
        return payload;
    }
}
