/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * What a capturer hands its frames to; the stand-in camera (Camera2Enumerator) calls these.
 */
package org.webrtc;

public interface CapturerObserver {
    default void onCapturerStarted(boolean success) {
    }

    default void onCapturerStopped() {
    }

    default void onFrameCaptured(VideoFrame frame) {
    }
}
