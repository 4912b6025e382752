/*
 * SDP observer for the handoff offer. When the peer connection reports a created description, it
 * installs that description as the local one. It then posts StartTask to the call manager's main
 * handler to continue the handoff.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import app.rtc.SdpObserverStub;

public final class HandoffOfferObserver extends SdpObserverStub {
    public final PeerConnection connection;
    public final HandoffOffer listener;
    public final CallManager owner;
    /**
     * Passed on to StartTask together with listener, owner and this observer.
     */
    public final String handoffId;

    public HandoffOfferObserver(PeerConnection connection, CallManager owner, HandoffOffer listener, String handoffId) {
        super("handoff:create");
        this.connection = connection;
        this.owner = owner;
        this.listener = listener;
        this.handoffId = handoffId;
    }

    @Override
    public final void onCreateSuccess(SessionDescription sdp) {
        Intrinsics.checkNotNullParameter(sdp, "sdp");
        // The outcome of setLocalDescription goes only to the separate stub tagged
        // handoff:setLocal, and the post below follows straight after the call.
        this.connection.setLocalDescription(new SdpObserverStub("handoff:setLocal"), sdp);
        // Continue the handoff on the call manager's handler
        this.owner.mainHandler.post(new StartTask(this.owner, this.listener, this.handoffId, this));
    }
}
