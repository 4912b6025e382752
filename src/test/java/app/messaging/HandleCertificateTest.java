package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

import app.model.Certificate;
import stubs.relay.RelayServer;

/**
 * AccountSession.verifyToken against the relay stand-in's handle certificates: the own one
 * verifies under the relay's issuer key; one for another user, or one whose signed fields were
 * changed, is refused.
 */
public class HandleCertificateTest {
    private static JSONObject handleCert(AccountSession session) throws Exception {
        return RelayClient.getJson(session.client, "/e2e/handle-cert").getJSONObject("handle_cert");
    }

    @Test
    public void onlyTheOwnCertificateWithItsIssuerSignatureVerifies() throws Exception {
        try (RelayServer server = RelayServer.start(0)) {
            AccountSession alice = TestAccounts.accountSession(server, "alice_hc");
            AccountSession bob = TestAccounts.accountSession(server, "bob_hc");

            JSONObject own = handleCert(alice);
            Certificate verified = alice.verifyToken(alice.ownId, own);
            assertNotNull(verified);
            assertEquals("alice_hc", verified.handle);

            // Bob's certificate is validly signed, but not for Alice.
            assertNull(alice.verifyToken(alice.ownId, handleCert(bob)));

            // The handle is under the signature, so a changed one no longer verifies.
            JSONObject forged = new JSONObject(own.toString()).put("handle", "mallory");
            assertNull(alice.verifyToken(alice.ownId, forged));
        }
    }
}
