package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import app.model.CallSignal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The call log (job 59): Bob's offer reaches Ann's call engine a minute after he sent it, too late
 * to ring, so it goes into her log as a missed call; the home's calls entry lists it, and its call
 * back rings Bob.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest extends CallTestBase {

    @Test
    public void aMissedCallIsListedAndCalledBack() throws Exception {
        start("calllog");
        CallSignal offer = new CallSignal("call-offer", "missed-1", "v=0", null, false, null, null, false);
        ann.getOrCreateCallManager().onCallSignal(bob.selfId, offer, null, System.currentTimeMillis() - 60000L);
        ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "calls-entry", false)));
        rule.waitUntil(10000L, () -> !FindersKt.onAllNodesWithText(rule, "Missed call", true, false, false).fetchSemanticsNodes(true, "").isEmpty());

        click("call-back-" + bob.selfId);
        rule.waitUntil(10000L, () -> tagged("call-screen"));
        assertEquals(CallState.DIALLING, ann.currentState().call.state);
        bobUntil(CallState.RINGING);
        click("call-end");
    }
}
