package app.rtc;

import android.util.Log;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Base SDP observer for the call code. Used as is, it is the observer for a set/create whose
 * result nobody waits for (setLocalDescription, setRemoteDescription): successes are ignored and
 * failures are only logged with the label. Subclasses override the success callback they act on
 * and keep the failure logging.
 */
public class SdpObserverStub implements SdpObserver {
    private final String label;

    public SdpObserverStub() {
        this("sdp");
    }

    public SdpObserverStub(String label) {
        this.label = label;
    }

    @Override // org.webrtc.SdpObserver
    public void onCreateSuccess(SessionDescription sdp) {
    }

    @Override // org.webrtc.SdpObserver
    public void onSetSuccess() {
    }

    @Override // org.webrtc.SdpObserver
    public void onCreateFailure(String error) {
        Log.w("fnmsg-call", this.label + " failed: " + error);
    }

    @Override // org.webrtc.SdpObserver
    public void onSetFailure(String error) {
        Log.w("fnmsg-call", this.label + " failed: " + error);
    }
}
