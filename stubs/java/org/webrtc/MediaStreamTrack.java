/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * A track carries no media; its id, kind and enabled flag are what the stand-in SDP describes.
 */
package org.webrtc;

public class MediaStreamTrack {
    final String id;
    final String kind;
    volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public boolean setEnabled(boolean enable) {
        this.enabled = enable;
        return true;
    }

    public boolean enabled() {
        return this.enabled;
    }

    /** Nothing native to free. */
    public void dispose() {
    }
}
