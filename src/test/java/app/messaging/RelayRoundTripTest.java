package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.model.Ed25519;
import app.model.Envelope;
import app.model.Opened;
import app.model.PeerBundle;
import app.model.PreKeyStore;
import app.model.SealedSenderKt;
import app.model.SessionState;
import app.model.WireCodec2;
import stubs.relay.RelayServer;
import stubs.relay.State;

/**
 * The messaging job end to end against the relay stand-in: two accounts sign up, confirm their
 * address, sign in, register a device each, and one sends the other a sealed message that the
 * other fetches and opens.
 */
public class RelayRoundTripTest {
    /**
     * One password serves every member, both for signup and for signIn.
     */
    private static final String PASSWORD = "correct horse battery";

    /** One signed-in account with its registered device. */
    private static final class Member {
        Account account;
        PreKeyStore identity;
        RelayClient relay;
    }

    private static Member join(RelayServer server, String name) throws Exception {
        String base = server.baseUrl();
        AccountClient accounts = new AccountClient(base);
        String email = name + "@example.org";
        accounts.postJson("account/signup", AccountClient.signupBody(name, email, PASSWORD, null));
        String code = null;
        // The loop keeps the code of the last mail sent to this address; with no matching mail the
        // code stays null when verify is posted.
        for (State.Mail mail : server.outbox()) {
            if (mail.to.equals(email)) {
                code = mail.code;
            }
        }
        // the confirmation link the user opens from the mail
        accounts.postJson("account/verify", new JSONObject().put("username", name).put("code", code));
        Member m = new Member();
        // The signed-in Account supplies the userId, username and appPassword used from here on.
        m.account = accounts.signIn(name, PASSWORD);
        // The identity gets a random UUID as device id and fresh X25519 and Ed25519 key pairs,
        // with the current time in seconds (milliseconds divided by 1000).
        m.identity = new PreKeyStore(UUID.randomUUID().toString(), WireCodec2.generateX25519KeyPair(),
                Ed25519.generate(), WireCodec2.generateX25519KeyPair(), 1, System.currentTimeMillis() / 1000);
        m.relay = new RelayClient(base, m.account.username, m.account.appPassword);
        // The identity is set on the client before registerDevice is called with it.
        m.relay.setIdentity(m.identity);
        m.relay.registerDevice(m.identity, m.identity.generateEcPreKeys(3), m.identity.generatePqPreKeys(3));
        return m;
    }

    @Test
    public void twoAccountsExchangeASealedMessage() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            Member alice = join(server, "alice_rt");
            Member bob = join(server, "bob_rt");

            // Alice finds Bob, takes his bundle, opens a session and seals the first message.
            Me found = new MessengerClient(server.baseUrl(), alice.account.username, alice.account.appPassword)
                    .findUser("bob_rt");
            // Looking Bob up by handle yields the same userId his signIn returned.
            assertEquals(bob.account.userId, found.userId);
            // Bob registered one device, so the first bundle is that device's.
            PeerBundle bundle = (PeerBundle) alice.relay.fetchKeys(found.userId).bundles.get(0);
            // Alice has no earlier session with Bob, so the session comes from her identity and
            // his bundle alone.
            SessionState session = WireCodec2.deriveInitiatorSession(alice.identity, bundle);
            // The seal names Alice's user and device and is addressed to Bob's device and its
            // identityDH key, which his identity private key opens later.
            String payload = SealedSenderKt.seal(session.encrypt("hello Bob"), alice.account.userId,
                    alice.identity.deviceId, bundle.deviceId, bundle.identityDH, "alice_rt", 0);
            ArrayList<DeviceEnvelope> out = new ArrayList<>();
            out.add(new DeviceEnvelope(bundle.deviceId, payload));
            // One envelope for one device goes out, so the relay reports one accepted.
            JSONObject sent = alice.relay.sendMessages(found.userId, out, alice.identity.deviceId, null, null, false,
                    false, null);
            assertEquals(1, sent.getInt("accepted"));

            // Bob fetches it, unseals it with his identity key and answers the handshake.
            JSONArray inbox = bob.relay.fetchMessages(0, 100);
            // Bob's inbox holds only this message, since nothing else was sent to him.
            assertEquals(1, inbox.length());
            String received = inbox.getJSONObject(0).getString("payload");
            // The payload is checked as sealed before it is parsed and opened.
            assertTrue(SealedSenderKt.isSealedPayload(received));
            Opened opened = SealedSenderKt.unseal(SealedSenderKt.parseSeal(received),
                    bob.identity.identityKeyPair.getPrivate(), bob.identity.deviceId);
            // The sender's user and device come from inside the seal as claimed values.
            assertEquals(alice.account.userId, opened.claimedFromUser);
            assertEquals(alice.identity.deviceId, opened.claimedFromDevice);
            Envelope envelope = opened.envelope;
            // The first message of the session has a pq part in its envelope.
            assertNotNull(envelope.pq);
            // Bob derives the responder side from his identity and this envelope, and decrypting
            // with it recovers the plaintext.
            assertEquals("hello Bob", WireCodec2.deriveResponderSession(bob.identity, envelope).decrypt(envelope));
        }
    }
}
