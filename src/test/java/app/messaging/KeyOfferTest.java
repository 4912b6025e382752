/*
 * Tests KeyOffer.resolveIssuerKey, which takes a base64 offered key and the pinned key bytes. A
 * different key gives KeyChanged carrying the decoded bytes, the pinned key itself gives
 * ClearedOffer, and no pinned key gives FirstSightOffer. A null or undecodable offer gives
 * UnpinnedOffer.
 */
package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import org.junit.Test;

public class KeyOfferTest {

    /**
     * The two arrays only need to differ from each other, since the offer is compared with the
     * pinned bytes.
     */
    private static final byte[] PINNED = {1, 2, 3};
    private static final byte[] OTHER = {4, 5, 6};

    private static String b64(byte[] key) {
        return Base64.getEncoder().encodeToString(key);
    }

    @Test
    public void onlyAnotherKeyThanThePinnedOneIsAChange() {
        KeyOffer changed = KeyOffer.resolveIssuerKey(b64(OTHER), PINNED);
        assertTrue(changed instanceof KeyChanged);
        assertArrayEquals(OTHER, ((KeyChanged) changed).offered);
        assertSame(ClearedOffer.INSTANCE, KeyOffer.resolveIssuerKey(b64(PINNED), PINNED));
    }

    @Test
    public void firstKeyIsPinnedAndAMissingOrBrokenOfferPinsNothing() {
        KeyOffer first = KeyOffer.resolveIssuerKey(b64(OTHER), null);
        assertArrayEquals(OTHER, ((FirstSightOffer) first).offered);
        assertSame(UnpinnedOffer.INSTANCE, KeyOffer.resolveIssuerKey(null, PINNED));
        // The space and "!" lie outside the base64 alphabet, so decoding fails and nothing is
        // pinned.
        assertSame(UnpinnedOffer.INSTANCE, KeyOffer.resolveIssuerKey("not base64!", PINNED));
    }
}
