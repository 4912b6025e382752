/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * No media is carried: nothing here touches the camera, the microphone or the network.
 */
package org.webrtc;

/** A GL context holder; no GL exists here, so the context is an opaque token. */
public interface EglBase {
    /** The shared context handed to encoders, decoders and renderers. */
    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }
        };
    }

    Context getEglBaseContext();
}
