/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * Only PeerConnection makes candidates here (host candidates on 127.0.0.1).
 */
package org.webrtc;

public class IceCandidate {
    /** The candidate line without its "a=" prefix, e.g. "candidate:1 1 udp ... typ host ...". */
    public final String sdp;

    IceCandidate(String sdp) {
        this.sdp = sdp;
    }
}
