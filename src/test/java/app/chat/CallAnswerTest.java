package app.chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Bob calls Ann: the offer the app's own sync fetches rings in the app (the call panel with
 * "call-answer"); Ann answers and both ends' calls go active.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAnswerTest extends CallTestBase {

    @Test
    public void anOfferTheAppFetchesRingsAndIsAnswered() throws Exception {
        start("ring");
        new StartCallAction(bobCalls, account.userId, null, false, null).invoke(null, null);
        // The app catches up with the relay, as back in the foreground, until the offer rings.
        rule.waitUntil(10000L, () -> {
            ShadowLooper.idleMainLooper();
            ann.refresh();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return tagged("call-answer");
        });
        assertEquals(CallState.RINGING, ann.currentState().call.state);

        click("call-answer");
        bobUntil(CallState.ACTIVE);
        rule.waitUntil(10000L, () -> ann.currentState().call.state == CallState.ACTIVE);
        click("call-end");
        bobUntil(CallState.IDLE);
    }
}
