/*
 * Checks KeyWrap: a wrapped secret opens only with the same storage key and associated data, and a
 * blob whose leading version byte is not the expected one is refused.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.crypto.AEADBadTagException;

import org.junit.Test;

public class KeyWrapTest {

    @Test
    public void wrappedKeyUnwrapsOnlyWithTheSameAad() throws Exception {
        byte[] storageKey = RandomBytes.randomBytes(32);
        byte[] secret = RandomBytes.randomBytes(32);
        byte[] aad = "node-1".getBytes();

        byte[] blob = KeyWrap.wrap(storageKey, secret, aad);
        // The first byte of the wrapped blob is the version marker 17.
        assertEquals(17, blob[0]);
        assertArrayEquals(secret, KeyWrap.unwrap(storageKey, blob, aad));
        try {
            KeyWrap.unwrap(storageKey, blob, "node-2".getBytes());
            fail();
        } catch (AEADBadTagException expected) {
        }
    }

    @Test(expected = EnclaveException.class)
    public void otherVersionByteIsRefused() throws Exception {
        byte[] blob = KeyWrap.wrap(RandomBytes.randomBytes(32), new byte[4], new byte[0]);
        // The unwrap key is also wrong here, yet EnclaveException is expected rather than a tag
        // failure, so the version byte is checked before any decryption.
        blob[0] = 18;
        KeyWrap.unwrap(RandomBytes.randomBytes(32), blob, new byte[0]);
    }
}
