/*
 * Runs SessionState encrypt and decrypt between two ratchet states built from one root key. The
 * tests cover both directions, messages opened out of order, a changed ciphertext, and a state
 * rebuilt from its JSON form. Alice's keys come from agreeing her ratchet private key with Bob's
 * prekey public key. Bob starts without chains, so his first decrypt has to reach the same chain
 * from the message alone.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.KeyPair;
import javax.crypto.AEADBadTagException;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;

public class SessionStateTest {
    private SessionState alice;
    private SessionState bob;

    /**
     * Bob holds the responder state a prekey handshake leaves (his signed prekey as the sending
     * key, no chains); Alice holds the initiator state after her first DH ratchet step.
     */
    @Before
    public void setUp() throws Exception {
        byte[] rootKey = new byte[32];
        rootKey[0] = 7;
        byte[] ad = new byte[]{9, 9, 9};
        KeyPair bobPreKey = WireCodec2.generateX25519KeyPair();
        KeyPair aliceRatchetKey = WireCodec2.generateX25519KeyPair();
        byte[] bobPublic = WireCodec2.encodePublicKeyRaw(bobPreKey.getPublic());
        // The Pair's first and second entries go into Alice's Ratchet in the slots where Bob holds
        // the root key and null.
        Pair keys = WireCodec.deriveSharedKeys(rootKey,
                WireCodec2.agreeSecret(aliceRatchetKey.getPrivate(), bobPublic), null);
        alice = new SessionState(new Ratchet((byte[]) keys.getFirst(), (byte[]) keys.getSecond(), null,
                aliceRatchetKey, bobPublic, 0, 0, 0, null, null, null), ad, null, 1, null);
        bob = new SessionState(new Ratchet(rootKey, null, null, bobPreKey, null, 0, 0, 0, null, null, null),
                ad, null, 1, null);
    }

    @Test
    public void messagesGoBothWays() throws Exception {
        assertEquals("hello bob", bob.decrypt(alice.encrypt("hello bob")));
        assertEquals("hello alice", alice.decrypt(bob.encrypt("hello alice")));
        assertEquals("again", bob.decrypt(alice.encrypt("again")));
    }

    @Test
    public void outOfOrderMessagesOpenFromSkippedKeys() throws Exception {
        Envelope first = alice.encrypt("one");
        Envelope second = alice.encrypt("two");
        Envelope third = alice.encrypt("three");
        assertEquals("three", bob.decrypt(third));
        // Opening the third message first leaves keys for the two earlier ones in skippedKeys.
        // Each key is removed once it has opened its message, bringing the count back to 0.
        assertEquals(2, bob.ratchet.skippedKeys.size());
        assertEquals("one", bob.decrypt(first));
        assertEquals("two", bob.decrypt(second));
        assertEquals(0, bob.ratchet.skippedKeys.size());
    }

    @Test
    public void tamperedCiphertextIsRefused() throws Exception {
        Envelope envelope = alice.encrypt("secret");
        byte[] changed = envelope.ciphertext.clone();
        // Flipping one bit of the first ciphertext byte must fail the GCM tag check rather than
        // yield altered text.
        changed[0] ^= 1;
        Envelope tampered = new Envelope(envelope.v, envelope.type, envelope.from, envelope.handshake, changed,
                envelope.pq);
        assertThrows(AEADBadTagException.class, () -> bob.decrypt(tampered));
    }

    @Test
    public void stateSurvivesJsonRoundTrip() throws Exception {
        bob.decrypt(alice.encrypt("one"));
        // The restored state must keep the receiving chain reached after "one" and its own sending
        // side. Without both, neither later message would open.
        SessionState restored = WireCodec2.parseRatchetState(bob.toJson());
        assertEquals("two", restored.decrypt(alice.encrypt("two")));
        assertEquals("back", alice.decrypt(restored.encrypt("back")));
    }
}
