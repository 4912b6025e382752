/*
 * Seals each write for the bridge: the data is cut into payloads of up to 1427 bytes, each framed,
 * encrypted with XSalsa20 and authenticated with Poly1305 under the encoder's key and a counter
 * nonce, then prefixed by its length masked with bytes from the header cipher. All frames of one
 * write are joined and sent in a single output.write. The encoder state belongs to the shared
 * cipher, so its counter and mask sequence advance across every stream made on the same socket.
 */
package app.bridge;

import app.crypto.NtorCipherState;
import app.util.DataUtils;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.collections.ArraysKt;

/** Encrypts what the app wants to send to the bridge. */
public final class Obfs4OutputStream extends OutputStream {
    public final OutputStream output;
    public final NtorCipherState cipher;

    public Obfs4OutputStream(OutputStream output, NtorCipherState cipher) {
        this.output = output;
        this.cipher = cipher;
    }

    @Override
    public void write(int one) throws IOException {
        // Only the low 8 bits of one are sent.
        write(new byte[] {(byte) one}, 0, 1);
    }

    @Override
    public void write(byte[] b, int offset, int length) throws IOException {
        byte[] data = ArraysKt.copyOfRange(b, offset, offset + length);
        byte[] out = new byte[0];
        int consumed = 0;

        // Split the write into frames of at most 1427 payload bytes, each sealed and sent
        // behind an obfuscated length.
        while (true) {
            // end is consumed plus at most 1427; e.g. a 3000-byte write gives payloads of 1427,
            // 1427 and 146 bytes, and an empty write still yields one frame with an empty payload.
            int end = Math.min(1427, data.length - consumed) + consumed;
            byte[] payload = ArraysKt.copyOfRange(data, consumed, end);
            consumed = end;
            if (payload.length > 1427) {
                throw new BridgeProtocolException(DataUtils.concatNumber(payload.length, "payload too long: "));
            }

            // Frame: a zero byte, the 16-bit payload length, the payload and empty padding.
            byte[] frame = ArraysKt.plus(
                ArraysKt.plus(new byte[] {(byte) 0, (byte) (payload.length >> 8), (byte) payload.length}, payload),
                new byte[0]);
            FrameKeys encoder = cipher.encoder;
            // 1430 is the 3 frame header bytes plus the 1427-byte payload limit.
            if (frame.length > 1430) {
                throw new BridgeProtocolException(DataUtils.concatNumber(frame.length, "payload too long: "));
            }
            // A counter of zero is treated as wrapped, so the first frame needs a nonzero counter;
            // the increment below runs only after the nonce is built.
            if (encoder.counter == 0L) {
                throw new BridgeProtocolException("the nonce counter wrapped, fatal");
            }
            // Nonce: the fixed prefix followed by the big-endian frame counter.
            byte[] counterBytes = new byte[8];
            for (int k = 0; k < 8; k++) {
                // Big-endian order: counter 1 becomes seven zero bytes followed by 0x01.
                counterBytes[k] = (byte) (int) (encoder.counter >>> (7 - k) * 8 & 0xffL);
            }
            byte[] nonce = ArraysKt.plus(encoder.noncePrefix, counterBytes);
            encoder.counter += 1L;
            byte[] key = encoder.key;
            // A 24-byte nonce means noncePrefix must hold exactly 16 bytes.
            if (nonce.length != 24 || key.length != 32) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // Encrypting 32 zero bytes ahead of the frame makes the first 32 keystream bytes the
            // one-time Poly1305 key; the remaining bytes are the frame's ciphertext, the same
            // length as the frame.
            byte[] stream = NtorHandshake.xSalsa20Xor(ArraysKt.plus(new byte[32], frame), nonce, key);
            byte[] polyKey = ArraysKt.copyOfRange(stream, 0, 32);
            byte[] ciphertext = ArraysKt.copyOfRange(stream, 32, stream.length);
            // The tag goes before the ciphertext.
            byte[] sealed = ArraysKt.plus(NtorHandshake.poly1305Tag(polyKey, ciphertext), ciphertext);

            // Obfuscate the length with the next two mask bytes.
            int sealedLength = sealed.length;
            byte[] mask = encoder.headerCipher.nextMask();
            int mask16 = ((mask[0] & 0xFF) << 8) | (mask[1] & 0xFF);
            // The receiver undoes this by XOR with the same two mask bytes, so both sides must
            // draw masks in the same frame order.
            int obscured = sealedLength ^ mask16;

            byte[] header = { (byte) (obscured >> 8 & 0xFF), (byte) (obscured & 0xFF) };
            out = ArraysKt.plus(ArraysKt.plus(out, header), sealed);
            // Exits after the frame that reached the end of data.
            if (end >= data.length) break;
        }
        // Nothing is flushed here; callers call flush to push the bytes out.
        output.write(out);
    }

    @Override
    public void flush() throws IOException { output.flush(); }
}
