/*
 * Seals a plaintext under one key in 64 KiB chunks, writing a header of magic, version byte 1, the
 * big-endian chunk size and a random prefix, then each sealed chunk in order. Every chunk's
 * associated data joins the label encoding, its big-endian index and a flag set only on the last
 * chunk, which ties each chunk to its position and to whether the stream ends there.
 */
package app.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;

public final class ChunkedCipher {

    public static final byte[] magic = ("ENCL").getBytes(Charsets.UTF_8);

    public static byte[] encrypt(byte[] plaintext, final byte[] key, Label label) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // 8-byte random prefix; the 4-byte chunk index completes each 12-byte nonce
        var iv = RandomBytes.randomBytes((12 + 4) / 2);
        // Ceiling division with a floor of one, so empty input still yields one empty final chunk;
        // 150000 bytes give 3 chunks, the last holding 18928 bytes.
        int numberOfChunks = Math.max(1, (plaintext.length + 64 * 1024 - 1) / (64 * 1024));

        // 17-byte header plus 16 bytes of tag per chunk
        int initialSize = numberOfChunks * 16 + (plaintext.length + 17);
        ByteArrayOutputStream ciphertextWithTag = new ByteArrayOutputStream(initialSize);

        ciphertextWithTag.write(magic);
        ciphertextWithTag.write(new byte[]{1});
        ciphertextWithTag.write(toBigEndian(64 * 1024));
        ciphertextWithTag.write(iv);

        for (int z = 0; z < numberOfChunks; z++) {
            int beginningIndex = z * (64 * 1024);
            // Clamps the last chunk to the end of the plaintext.
            int endingIndex = Math.min((beginningIndex + (64 * 1024)), (plaintext.length));

            byte[] nonce = ArraysKt.plus(iv, toBigEndian(z));

            byte[] chunk = ArraysKt.copyOfRange(
                    plaintext,
                    beginningIndex,
                    endingIndex
            );

            boolean finalChunk = z == numberOfChunks - 1;
            byte[] finalChunkBit = new byte[]{(byte) (finalChunk ? 1 : 0)};

            byte[] aes = WireCodec.aesGcmEncrypt(
                    key,
                    nonce,
                    chunk,
                    ArraysKt.plus(ArraysKt.plus(label.encode(), toBigEndian(z)), finalChunkBit)
            );
            // the first 12 bytes of each sealed chunk are not written
            var i = 12;
            ciphertextWithTag.write(aes, i, (aes.length) - i);

        }
        return ciphertextWithTag.toByteArray();
    }

    /**
     * Writes the int most significant byte first, so 65536 becomes 00 01 00 00.
     */
    public static byte[] toBigEndian(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }
}
