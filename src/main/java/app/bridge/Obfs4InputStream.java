/*
 * Yields the bridge's plaintext by reading raw chunks from input, decoding them with the shared
 * cipher into buffer, and letting read drain buffer from position. The constructor first takes
 * over the socket's pendingBytes and empties them, so bytes decoded during connect come out before
 * any network read.
 */
package app.bridge;

import app.crypto.NtorCipherState;

import java.io.IOException;
import java.io.InputStream;

import kotlin.collections.ArraysKt;

/** Decodes whatever the bridge sends back. */
public final class Obfs4InputStream extends InputStream {
    public final InputStream input;
    public final NtorCipherState cipher;

    /**
     * Holds decoded bytes; position marks the next unread one, and position equal to buffer.length
     * means nothing is left.
     */
    public byte[] buffer;
    public int position;

    public Obfs4InputStream(Obfs4Socket socket, InputStream input, NtorCipherState cipher) {
        this.input = input;
        this.cipher = cipher;
        // Take over the bytes that arrived along with the handshake reply.
        byte[] pending = socket.pendingBytes;
        // Resetting the socket's field keeps a second stream made later from returning the same
        // bytes again.
        socket.pendingBytes = new byte[0];
        buffer = pending;
    }

    @Override
    public int read() throws IOException {
        byte[] single = new byte[1];
        // Masking with 0xFF turns byte -1 into 255, so it is not mistaken for end of stream.
        return read(single, 0, 1) == 1 ? single[0] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        // Loops because a chunk can decode to an empty array; reading goes on until decoded bytes
        // appear or the raw stream ends.
        while (position >= buffer.length) {
            byte[] chunk = new byte[16384];
            int received = input.read(chunk);
            if (received <= 0) return -1;
            buffer = cipher.decode(ArraysKt.copyOfRange(chunk, 0, received));
            position = 0;
        }
        // Returns only what is left in the current buffer, possibly fewer than length; e.g. 100
        // decoded bytes at position 60 with length 64 gives 40.
        int copied = Math.min(length, buffer.length - position);
        System.arraycopy(buffer, position, b, offset, copied);
        position += copied;
        return copied;
    }

    @Override
    public int available() {
        // Counts only decoded bytes held here, not raw bytes still waiting in input.
        return buffer.length - position;
    }
}
