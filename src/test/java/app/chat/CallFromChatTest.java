package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A call from the chat screen: Ann taps "start-call" in her chat with Bob, the call panel shows
 * her call dialling and Bob's call engine rings with her offer; Ann ends the call, her panel goes
 * and Bob's engine, told through the relay, is idle again.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFromChatTest extends CallTestBase {

    @Test
    public void aCallPlacedFromTheChatRingsTheContactAndEndsOnBothSides() throws Exception {
        start("call");
        openBob();
        click("start-call");
        rule.waitUntil(10000L, () -> tagged("call-screen"));
        assertEquals(CallState.DIALLING, ann.currentState().call.state);
        assertEquals("Bob", ann.currentState().call.peerName);

        bobUntil(CallState.RINGING);
        assertEquals(account.userId, bobCalls.activeCall.peerId);

        click("call-end");
        rule.waitUntil(5000L, () -> tagged("chat"));
        assertNull(ann.currentState().call);
        bobUntil(CallState.IDLE);
    }
}
