/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * The JVM has no camera, so the enumerator lists none.
 */
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator {
    public Camera2Enumerator(Context context) {
    }

    public String[] getDeviceNames() {
        return new String[0];
    }

    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    public boolean isBackFacing(String deviceName) {
        return false;
    }

    /** No device name is ever listed, so any name asked for is unknown. */
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        throw new IllegalArgumentException("No camera named " + deviceName);
    }
}
