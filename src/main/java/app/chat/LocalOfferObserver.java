/*
 * SDP observer for a newly created offer. On success it installs the description as the peer
 * connection's local description, then posts a DeferredPostRunnable, carrying requestId, label and
 * enabled, to the owner's mainHandler.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import app.rtc.SdpObserverStub;

public final class LocalOfferObserver extends SdpObserverStub {
    public final PeerConnection connection; public final CallManager owner;
    public final long requestId; public final String label; public final boolean enabled;
    public LocalOfferObserver(PeerConnection connection, CallManager owner, long requestId,
            String label, boolean enabled) {
        this.connection = connection; this.owner = owner;
        this.requestId = requestId; this.label = label; this.enabled = enabled;
    }
    @Override public void onCreateSuccess(SessionDescription sdp) {
        Intrinsics.checkNotNullParameter(sdp, "sdp");
        // The labelled stub observer is not awaited, so the post below is queued right away,
        // without waiting for setLocalDescription to report back.
        connection.setLocalDescription(new SdpObserverStub("offer:setLocal"), sdp);
        owner.mainHandler.post(new DeferredPostRunnable(owner, requestId, label, enabled));
    }
}
