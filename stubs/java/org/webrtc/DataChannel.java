/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * Only a type in PeerConnection.Observer callbacks; the stand-in never makes one.
 */
package org.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
