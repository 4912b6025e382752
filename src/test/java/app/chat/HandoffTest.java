package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.TestAccounts;
import app.model.CallSignal;
import io.galretia.messenger.app.MainActivity;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A call handed to the app from another device of Ann's (its own session and call engine): that
 * device, in a call with Bob, offers it ("call-handoff"); the app shows the banner, Ann taps
 * "handoff-take", the app sends Bob its offer for the same call, which he takes as the far end
 * moving device, and tells Ann's devices ("call-handoff-taken"), so the other one lets the call go.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoffTest extends CallTestBase {

    @Test
    public void aCallOfferedByAnotherOwnDeviceIsTakenOver() throws Exception {
        accounts("hand");
        ChatSession other = TestAccounts.chatSession(server, account, TestAccounts.tempStore("hand"));
        CallManager otherCalls = new CallManager(ApplicationProvider.getApplicationContext(), (peer, signal) -> {
            other.sendCallSignal((Long) peer, (CallSignal) signal);
            return Unit.INSTANCE;
        }, new CallEventSink() {
            public void h(CallState state) { }
            public void h(CallSignal signal) { }
            public void send(HandoffOffer offer) { }
        });
        otherCalls.callerIdSupplier = () -> account.userId;
        other.setOnCallSignal((from, signal, at) -> {
            otherCalls.onCallSignal(from, signal, null, at);
            return Unit.INSTANCE;
        });
        launch(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));

        // The other device calls Bob and he answers.
        new StartCallAction(otherCalls, bob.selfId, null, false, null).invoke(null, null);
        bobUntil(CallState.RINGING);
        bobCalls.acceptCall(null);
        until(other, otherCalls, CallState.ACTIVE);
        String callId = otherCalls.activeCall.callId;

        // It offers the call to Ann's other devices; the app catches up until the banner shows.
        other.sendCallSignal(account.userId, new CallSignal("call-handoff", callId, null, null, false, null, bob.selfId, false));
        annUntil(() -> tagged("handoff-take"));
        click("handoff-take");

        // Bob takes the app's offer for the same call and answers it; the other device lets go.
        annUntil(() -> {
            bob.syncAll(0);
            return ann.currentState().call != null && ann.currentState().call.state == CallState.ACTIVE;
        });
        assertEquals(callId, bobCalls.activeCall.callId);
        assertEquals(account.userId, bobCalls.activeCall.peerId);
        until(other, otherCalls, CallState.IDLE);
        assertTrue(otherCalls.handedOff);
    }

    /** The other device's session synced until its engine is in state, as bobUntil does for Bob. */
    private void until(ChatSession session, CallManager calls, CallState state) {
        rule.waitUntil(10000L, () -> {
            sleep();
            ShadowLooper.idleMainLooper();
            session.syncAll(0);
            return calls.state == state;
        });
    }

    /**
     * The app's session catching up with the relay until done holds, a pass at a time on the test
     * thread.
     */
    private void annUntil(java.util.function.BooleanSupplier done) {
        rule.waitUntil(20000L, () -> {
            sleep();
            ShadowLooper.idleMainLooper();
            ann.account.syncAll(0);
            return done.getAsBoolean();
        });
    }

    private static void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
