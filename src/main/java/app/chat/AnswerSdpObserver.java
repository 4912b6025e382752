/*
 * Drives the answering side of a WebRTC call in two steps, and the constructor used picks the
 * step. A mode-0 observer waits for the remote description to be set, then posts a
 * CreateAnswerRunnable to the call manager's main handler. A mode-1 observer receives the created
 * answer, sets it as the local description and posts a DispatchRunnable that starts ICE gathering.
 * Both pass the same call id and signal along the chain.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import app.model.CallSignal;
import app.rtc.SdpObserverStub;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class AnswerSdpObserver extends SdpObserverStub {
    /**
     * 1 for the answer:create step and 0 for answer:setRemote. The two constructors differ only in
     * argument order, so the order used at the call site fixes the mode.
     */
    public final int mode;
    public final CallManager callManager;
    public final PeerConnection connection;
    public final long callId;
    public final CallSignal signal;

    public AnswerSdpObserver(PeerConnection connection, CallManager callManager, long callId, CallSignal signal) {
        super("answer:create");
        this.mode = 1;
        this.connection = connection;
        this.callManager = callManager;
        this.callId = callId;
        this.signal = signal;
    }

    public AnswerSdpObserver(CallManager callManager, PeerConnection connection, long callId, CallSignal signal) {
        super("answer:setRemote");
        this.mode = 0;
        this.callManager = callManager;
        this.connection = connection;
        this.callId = callId;
        this.signal = signal;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        switch (mode) {
            case 1:
                {
                    Intrinsics.checkNotNullParameter(description, "answer");
                    SdpObserverStub localObserver = new SdpObserverStub("answer:setLocal");
                    // The local description is set with a plain stub observer. The
                    // DispatchRunnable is posted without waiting for that set to succeed.
                    connection.setLocalDescription(localObserver, description);
                    CallManager manager = this.callManager;
                    manager.mainHandler.post(new DispatchRunnable(manager, callId, signal));
                    return;
                }
            default:
                // A mode-0 observer has no create step of its own, so it defers to the stub.
                super.onCreateSuccess(description);
                return;
        }
    }

    @Override
    public void onSetSuccess() {
        switch (mode) {
            case 0:
                {
                    CallManager manager = this.callManager;
                    manager.mainHandler.post(new CreateAnswerRunnable(manager, connection, callId, signal));
                    return;
                }
            default:
                // A mode-1 observer ignores set success, because the result of setting the local
                // description goes to its own stub.
                return;
        }
    }
}
