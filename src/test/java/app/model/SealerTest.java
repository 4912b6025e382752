/*
 * Checks Sealer.seal. It encrypts a payload, pads the blob, and records the cipher length and the
 * SHA-256 digest of the whole padded blob. The padded blob is then opened again with
 * WireCodec.aesGcmDecrypt.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class SealerTest {

    @Test
    public void sealedBlobIsPaddedToALadderStepAndOpensWithItsKey() throws Exception {
        byte[] data = new byte[1500];
        Arrays.fill(data, (byte) 7);
        Sealed sealed = Sealer.seal(0, true, data);

        // 12-byte nonce + 1500 bytes + 16-byte tag, padded up to the first step (64 KiB)
        assertEquals(Integer.valueOf(1528), sealed.clen);
        assertEquals(65536, sealed.blob.length);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(sealed.blob), sealed.digest);

        // Only the first clen bytes hold the nonce, ciphertext and tag, so the padding is cut off
        // before decrypting with empty associated data.
        byte[] opened = WireCodec.aesGcmDecrypt(sealed.key, Arrays.copyOf(sealed.blob, sealed.clen), new byte[0]);
        assertArrayEquals(data, opened);
    }

    @Test
    public void unbucketedSealKeepsTheBareLength() {
        Sealed sealed = Sealer.seal(2, true, new byte[10]);
        // 38 is 12 + 10 + 16, so nothing was padded and no clen is recorded.
        assertEquals(38, sealed.blob.length);
        assertNull(sealed.clen);
    }
}
