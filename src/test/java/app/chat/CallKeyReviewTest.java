package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.messaging.RelayClient;
import app.messaging.TestAccounts;
import app.messaging.TrustState;
import app.model.PreKeyStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bob's call keys change between two calls from Ann's chat: the second call ends, the review
 * names him, Ann accepts his new keys (pinned again) and closes the review.
 */
@RunWith(RobolectricTestRunner.class)
public class CallKeyReviewTest extends CallTestBase {

    @Test
    public void changedKeysEndTheCallAndAreAcceptedFromTheReview() throws Exception {
        start("keys");
        openBob();
        click("start-call");
        bobUntil(CallState.RINGING);
        click("call-end");
        bobUntil(CallState.IDLE);

        // Bob's device gives way to a new one, with other identity keys.
        PreKeyStore fresh = TestAccounts.newIdentity();
        RelayClient relay = new RelayClient(server.baseUrl(), bob.messageSender.client.username, bob.messageSender.client.apiKey);
        relay.setIdentity(fresh);
        relay.registerDevice(fresh, fresh.generateEcPreKeys(5), fresh.generatePqPreKeys(5));
        bob.removeDevice(bob.messageSender.identity.deviceId);

        click("start-call");
        click("call-accept-new-keys");
        click("call-keys-done");
        rule.waitUntil(5000L, () -> tagged("chat"));
        assertNull(ann.currentState().callKeyReview);
        assertEquals(TrustState.PINNED, ann.account.messageSender.trustLog.currentTrustState(bob.selfId));
    }
}
