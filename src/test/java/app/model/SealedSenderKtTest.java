/*
 * Checks the sealed-sender layer. An inner envelope sealed to one recipient key and device id
 * opens only there, with the sender claims intact. Its payload length is padded. A changed
 * ciphertext byte, another device id or another key each gets the payload refused.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.security.KeyPair;
import javax.crypto.AEADBadTagException;
import org.junit.Test;

public class SealedSenderKtTest {
    /**
     * One recipient key pair is shared by every test and made once, when the class loads.
     */
    private static final KeyPair RECIPIENT = newKeyPair();

    private static KeyPair newKeyPair() {
        try {
            return WireCodec2.generateX25519KeyPair();
        } catch (Exception e) {
            // A checked key-generation exception becomes an AssertionError, so a static field
            // initializer can call this method.
            throw new AssertionError(e);
        }
    }

    private static Envelope inner() {
        // The header's 3 is the n that the opened envelope's from.n must report.
        MessageHeader header = new MessageHeader(new byte[32], 0, 3, null, null);
        return new Envelope(1, "msg", header, null, new byte[]{1, 2, 3, 4}, null);
    }

    private static String sealToRecipient(String toDevice) throws Exception {
        // The sender is user 42 on device dev-a, and the recipient's public key is passed in raw
        // encoding.
        return SealedSenderKt.seal(inner(), 42L, "dev-a", toDevice,
                WireCodec2.encodePublicKeyRaw(RECIPIENT.getPublic()), null, 0);
    }

    @Test
    public void recipientOpensWhatWasSealedToIt() throws Exception {
        String payload = sealToRecipient("dev-b");
        Opened opened = SealedSenderKt.unseal(SealedSenderKt.parseSeal(payload), RECIPIENT.getPrivate(), "dev-b");
        assertEquals(42L, opened.claimedFromUser);
        assertEquals("dev-a", opened.claimedFromDevice);
        // The seal was made with a null address, so the opened claim carries none.
        assertNull(opened.claimedFromAddress);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, opened.envelope.ciphertext);
        assertEquals(3, opened.envelope.from.n);
    }

    @Test
    public void payloadLengthHidesTheMessageLength() throws Exception {
        // Every sealed payload of a small message is padded to the first ladder step.
        assertEquals(16384, sealToRecipient("dev-b").length());
    }

    @Test
    public void tamperedOrMisaddressedSealIsRefused() throws Exception {
        Blob blob = SealedSenderKt.parseSeal(sealToRecipient("dev-b"));
        byte[] changed = blob.ciphertext.clone();
        // Flipping the low bit of byte 5 of the ciphertext is enough to break the tag.
        changed[5] ^= 1;
        assertThrows(AEADBadTagException.class,
                () -> SealedSenderKt.unseal(new Blob(blob.eph, changed), RECIPIENT.getPrivate(), "dev-b"));
        // The device id is bound in as associated data.
        assertThrows(AEADBadTagException.class,
                () -> SealedSenderKt.unseal(blob, RECIPIENT.getPrivate(), "dev-c"));
        // Another identity key cannot open it.
        assertThrows(AEADBadTagException.class,
                () -> SealedSenderKt.unseal(blob, newKeyPair().getPrivate(), "dev-b"));
    }
}
