package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import app.model.CallSignal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The call log: a call of Bob's that rings in the app and Ann declines goes into her log,
 * and so does his offer that reaches her call engine a minute after he sent it, too late to ring,
 * as a missed call; the home's calls entry lists both, and its call back rings Bob, a call placed
 * that the log lists once it has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest extends CallTestBase {

    private int rows(String text) {
        return FindersKt.onAllNodesWithText(rule, text, true, false, false).fetchSemanticsNodes(true, "").size();
    }

    @Test
    public void callsDeclinedMissedAndPlacedAreListed() throws Exception {
        start("calllog");
        ann.getOrCreateCallManager().onCallSignal(bob.selfId, new CallSignal("call-offer", "declined-1", "v=0", null, false, null, null, false), null, System.currentTimeMillis());
        click("call-decline");
        CallSignal offer = new CallSignal("call-offer", "missed-1", "v=0", null, false, null, null, false);
        ann.getOrCreateCallManager().onCallSignal(bob.selfId, offer, null, System.currentTimeMillis() - 60000L);
        ActionsKt.performClick(ActionsKt.performScrollTo(FindersKt.onNodeWithTag(rule, "calls-entry", false)));
        rule.waitUntil(10000L, () -> rows("Missed call") == 2);

        ActionsKt.performClick(FindersKt.onAllNodesWithTag(rule, "call-back-" + bob.selfId, false).get(0));
        rule.waitUntil(10000L, () -> tagged("call-screen"));
        assertEquals(CallState.DIALLING, ann.currentState().call.state);
        bobUntil(CallState.RINGING);
        click("call-end");
        rule.waitUntil(10000L, () -> rows("Outgoing call") == 1);
    }
}
