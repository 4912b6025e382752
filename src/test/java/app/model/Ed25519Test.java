/*
 * Checks Ed25519 key derivation and signing against fixed vectors. It also checks that
 * verification fails when the message, the key or the signature length is wrong, and that a seed
 * of the wrong size is refused.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class Ed25519Test {

    // RFC 8032, section 7.1, test 1 (empty message)
    private static final byte[] SEED = Hex.decode("9d61b19deffd5a60ba844af492ec2cc44449c5697b326919703bac031cae7f60");
    private static final byte[] PUBLIC = Hex.decode("d75a980182b10ab7d54bfed3c964073a0ee172f3daa62325af021a68f707511a");
    private static final byte[] SIGNATURE = Hex.decode("e5564300c360ac729086e2cc806e828a84877f1eb8e5d974d873e065"
            + "224901555fb8821590a33bacc61e39701cf9b46bd25bf5f0595bbe24655141438e7a100b");

    @Test
    public void seedGivesTheRfcKeyAndSignature() {
        // The public key and the signature must match the vectors byte for byte, so signing is
        // deterministic: the same seed and message always give the same signature.
        SeedKeyPair pair = Ed25519.fromSeed(SEED);
        assertArrayEquals(PUBLIC, pair.publicKey);
        assertArrayEquals(SIGNATURE, Ed25519.sign(pair, new byte[0]));
    }

    @Test
    public void signatureVerifiesOnlyForItsMessageAndKey() {
        SeedKeyPair pair = Ed25519.generate();
        byte[] message = "group token".getBytes(StandardCharsets.UTF_8);
        byte[] signature = Ed25519.sign(pair, message);
        assertTrue(Ed25519.verify(pair.publicKey, signature, message));
        // Changing the message by one trailing character, swapping in a fresh key pair, or passing
        // a 63-byte signature each makes verify return false rather than throw.
        assertFalse(Ed25519.verify(pair.publicKey, signature, "group tokens".getBytes(StandardCharsets.UTF_8)));
        assertFalse(Ed25519.verify(Ed25519.generate().publicKey, signature, message));
        assertFalse(Ed25519.verify(pair.publicKey, new byte[63], message));
    }

    @Test(expected = IllegalArgumentException.class)
    public void seedOfWrongLengthIsRefused() {
        // A seed must be exactly 32 bytes; a 31-byte seed is refused with
        // IllegalArgumentException.
        Ed25519.fromSeed(new byte[31]);
    }
}
