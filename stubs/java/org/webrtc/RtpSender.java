/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * The parameters are kept as set; no encoder reads them.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpSender {
    final MediaStreamTrack track;
    final List<String> streamIds;
    private RtpParameters parameters;

    RtpSender(MediaStreamTrack track, List<String> streamIds) {
        this.track = track;
        this.streamIds = streamIds;
        List<RtpParameters.Encoding> encodings = new ArrayList<>();
        // One send encoding, as libwebrtc makes for a track sent without simulcast.
        encodings.add(new RtpParameters.Encoding());
        this.parameters = new RtpParameters(encodings);
    }

    public RtpParameters getParameters() {
        return parameters;
    }

    public boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }
}
