/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * No camera feeds it; its capturer observer receives nothing.
 */
package org.webrtc;

public class VideoSource extends MediaSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
