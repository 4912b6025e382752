/*
 * Defers one call that asks a WebRTC PeerConnection for an SDP answer until the Runnable is run.
 * The answer goes to an AnswerSdpObserver built from the same connection, call manager, peer id
 * and signal.
 */
package app.chat;

import app.model.CallSignal;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

public final class CreateAnswerRunnable implements Runnable {

    public final CallManager callManager;

    public final PeerConnection peerConnection;

    public final long peerId;
    public final CallSignal signal;

    public CreateAnswerRunnable(CallManager callManager, PeerConnection peerConnection, long j, CallSignal callSignal) {
        this.callManager = callManager;
        this.peerConnection = peerConnection;
        this.peerId = j;
        this.signal = callSignal;
    }

    @Override
    public final void run() {
        PeerConnection peerConnection = this.peerConnection;
        CallManager callManager = this.callManager;
        // Empty MediaConstraints asks for no extra answer options.
        peerConnection.createAnswer(new AnswerSdpObserver(peerConnection, callManager, this.peerId, this.signal), new MediaConstraints());
    }
}
