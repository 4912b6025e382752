/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 */
package org.webrtc;

public class RendererCommon {
    private RendererCommon() {
    }

    /** Renderer callbacks; no frame is ever rendered here, so none is called. */
    public interface RendererEvents {
    }
}
