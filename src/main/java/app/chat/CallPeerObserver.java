/*
 * Receives WebRTC peer-connection events for one CallManager and turns a few of them into changes
 * on it, while the other callbacks do nothing. A remote video track is stored in the manager's
 * previewTrack, and a follow-up CallTimeoutTask is posted to its mainHandler. Completed ICE
 * gathering posts another task the same way. ICE connection changes drive the call: connected or
 * completed cancels any pending reconnect timeout and sets the state to ACTIVE, disconnected arms
 * one 8-second reconnect timeout, and failed ends the call. Errors thrown during this work are
 * wrapped by ResultKt.createFailure and dropped, so they never propagate back to the caller of the
 * observer.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.text.Regex;
import android.util.Log;
import kotlin.text.MatchResult;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.VideoTrack;

public final class CallPeerObserver implements PeerConnection.Observer {
    /**
     * The manager whose previewTrack, reconnectTimeout and mainHandler these callbacks read and
     * write. The observer keeps no state of its own.
     */
    public final CallManager owner;

    public CallPeerObserver(CallManager callManager) {
        this.owner = callManager;
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onAddStream(MediaStream mediaStream) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr) {
        MediaStreamTrack track;
        CallManager callManager = this.owner;
        try {
            // A null receiver gives a null track, and null fails the instanceof test below, so
            // nothing is stored in that case.
            if (rtpReceiver != null) {
                track = rtpReceiver.track();
            } else {
                track = null;
            }
            // Any track that is not a VideoTrack, such as an audio track, is ignored here.
            if (track instanceof VideoTrack) {
                callManager.previewTrack = (VideoTrack) track;
                // The follow-up is posted to mainHandler rather than run inline, so it runs later
                // on that handler's thread, after previewTrack has already been set.
                callManager.mainHandler.post(new CallTimeoutTask(this, callManager, 10));
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onDataChannel(DataChannel dataChannel) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidate(IceCandidate iceCandidate) {
        String group;
        String str;
        if (iceCandidate != null) {
            str = iceCandidate.sdp;
            if (str != null) {
                // Takes the word after "typ " in the candidate's SDP line. For example, "... typ
                // host generation 0" yields "host". When there is no match, "?" is logged instead.
                MatchResult find = new Regex("typ (\\w+)").find(str, 0);
                if (find != null && (group = find.getGroupValues().get(1)) != null) {
                    str = group;
                } else {
                    str = "?";
                }
            } else {
                // A candidate with a null sdp returns without logging. Neither this case nor the
                // null-candidate case does anything else.
                return;
            }
        } else {
            return;
        }
        Log.i("fnmsg-call", "ice candidate: typ=" + str);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.i("fnmsg-call", "ice connection -> " + iceConnectionState);
        // Maps the state to a small code: 1 connected, 2 completed, 3 closed, 4 disconnected, 5
        // failed, 0 any other state, and -1 for a null state. Only codes 1, 2, 4 and 5 lead to any
        // action below. Codes 0, 3 and -1 return with nothing done.
        int i = -1;
        if (iceConnectionState != null) {
            switch (iceConnectionState) {
                case CLOSED:
                    i = 3;
                    break;
                case DISCONNECTED:
                    i = 4;
                    break;
                case FAILED:
                    i = 5;
                    break;
                case CONNECTED:
                    i = 1;
                    break;
                case COMPLETED:
                    i = 2;
                    break;
                default:
                    i = 0;
                    break;
            }
        }
        CallManager callManager = this.owner;
        if (i != 1 && i != 2) {
            if (i != 4) {
                if (i != 5) {
                    return;
                }
                try {
                    // Failure ends the call at once, passing null and true to endCall.
                    callManager.endCall(null, true);
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return;
                }
            }
            try {
                // A repeated DISCONNECTED while a timeout is pending keeps the first task. The
                // 8-second window is therefore counted from the first disconnect, not the latest.
                if (callManager.reconnectTimeout != null) {
                    return;
                }
                CallTimeoutTask callTimeoutTask = new CallTimeoutTask(callManager, 1);
                callManager.reconnectTimeout = callTimeoutTask;
                // Keeping the task in reconnectTimeout is what lets a later CONNECTED or COMPLETED
                // cancel it. If the connection recovers within 8000 ms, the task never runs.
                callManager.mainHandler.postDelayed(callTimeoutTask, 8000L);
                return;
            } catch (Throwable th2) {
                ResultKt.createFailure(th2);
                return;
            }
        }
        try {
            CallTimeoutTask callTimeoutTask2 = callManager.reconnectTimeout;
            if (callTimeoutTask2 != null) {
                // Removing the callback and then clearing the field lets a later disconnect arm a
                // fresh timeout. CONNECTED followed by COMPLETED reaches setState(ACTIVE) twice.
                callManager.mainHandler.removeCallbacks(callTimeoutTask2);
            }
            callManager.reconnectTimeout = null;
            callManager.setState(CallState.ACTIVE);
        } catch (Throwable th3) {
            ResultKt.createFailure(th3);
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionReceivingChange(boolean z) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.i("fnmsg-call", "ice gathering -> " + iceGatheringState);
        // Only COMPLETE posts the task. Every other gathering state is only logged.
        if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            CallManager callManager = this.owner;
            callManager.mainHandler.post(new CallTimeoutTask(this, callManager, 9));
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onRemoveStream(MediaStream mediaStream) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onRenegotiationNeeded() {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }
}
