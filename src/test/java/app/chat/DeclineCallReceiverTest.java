/*
 * Drives the call manager directly, without UI. A call-offer from peer 42 makes it ring, a
 * ParkedState is placed in RingingCall, and the decline receiver is fired. The send lambda records
 * each peer and signal pair. After the decline, the parked call is cleared, the manager is idle,
 * and exactly one call-end with reason "declined" has gone to 42. Replaying the same offer then
 * leaves the manager idle.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.CallSignal;

/**
 * An offer makes the call manager ring; "decline" on the call notification ends that call and
 * tells the caller "declined". A second offer for the declined call id is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclineCallReceiverTest {

    @Test
    public void declineEndsTheRingingCallAndTellsTheCaller() {
        Application app = ApplicationProvider.getApplicationContext();
        List<Object[]> sent = new ArrayList<>();
        List<CallState> states = new ArrayList<>();
        CallEventSink sink = new CallEventSink() {
            public void h(CallState state) { states.add(state); }
            public void h(CallSignal signal) { }
            public void send(HandoffOffer offer) { }
        };
        // The sender returns Unit.INSTANCE because it implements a Kotlin function type.
        CallManager manager = new CallManager(app, (peer, signal) -> { sent.add(new Object[]{peer, signal}); return Unit.INSTANCE; }, sink);
        CallSignal offer = new CallSignal("call-offer", "c-1", "v=0", null, false, null, null, false);
        manager.onCallSignal(42L, offer, null, System.currentTimeMillis());
        assertEquals(CallState.RINGING, manager.state);
        // The receiver is checked to clear this static field, so the test fills it itself with the
        // same peer and offer.
        RingingCall.ringingCall = new ParkedState(42L, offer, System.currentTimeMillis());

        new DeclineCallReceiver().onReceive(app, new Intent(DeclineCallReceiver.ACTION_DECLINE));

        assertNull(RingingCall.ringingCall);
        assertEquals(CallState.IDLE, manager.state);
        assertEquals(1, sent.size());
        assertEquals(42L, sent.get(0)[0]);
        CallSignal end = (CallSignal) sent.get(0)[1];
        assertEquals("call-end", end.action);
        assertEquals("c-1", end.callId);
        assertEquals("declined", end.reason);
        // The same call id c-1 arrives again; the manager must not ring for a call it has
        // declined.
        manager.onCallSignal(42L, offer, null, System.currentTimeMillis());
        assertEquals(CallState.IDLE, manager.state);
    }
}
