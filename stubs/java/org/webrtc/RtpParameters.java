/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 */
package org.webrtc;

import java.util.List;

public class RtpParameters {
    public static class Encoding {
        /** Null means no limit. */
        public Integer maxBitrateBps;

        Encoding() {
        }
    }

    public final List<Encoding> encodings;

    RtpParameters(List<Encoding> encodings) {
        this.encodings = encodings;
    }
}
