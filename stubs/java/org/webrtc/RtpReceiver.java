/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * A receiver stands for a track the remote description announced (a=msid); no media arrives on it.
 */
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
