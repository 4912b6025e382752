/*
 * The constructor sets up a WebRTC camera pipeline for scanning. It creates an EGL context and a
 * SurfaceTextureHelper thread named "qr-scan", and binds the given renderer to that context. It
 * then picks the first back-facing camera, or else the first camera of any kind, and starts
 * capture at 1280x720 and 30 fps. Frames go to an app.fragment.FileStore observer wrapping this
 * scanner. The decoding flag, lastScanMillis, main-thread handler and throttle are set up before
 * capture starts.
 */
package app.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;

public final class QrScanner {
    /**
     * Stays null when no camera exists or when creating, initialising or starting the capturer
     * throws.
     */
    public CameraVideoCapturer capturer;
    public final AtomicBoolean decoding;
    public final EglBase eglBase;
    public final Handler mainHandler;
    public final Function1 onText;

    /**
     * Volatile, so a write on one thread is seen by reads on any other thread.
     */
    public volatile long lastScanMillis;

    public final app.fragment.FileStore throttle;
    public final SurfaceTextureHelper surfaceHelper;
    public final SurfaceViewRenderer view;

    public QrScanner(Context context, SurfaceViewRenderer surface, Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "onText");
        view = surface;
        onText = callback;
        eglBase = EglBase.create();
        surfaceHelper = SurfaceTextureHelper.create("qr-scan", eglBase.getEglBaseContext());
        decoding = new AtomicBoolean(false);
        throttle = new app.fragment.FileStore(13);
        mainHandler = new Handler(Looper.getMainLooper());
        surface.init(eglBase.getEglBaseContext(), null);
        Camera2Enumerator enumerator = new Camera2Enumerator(context);
        String[] devices = enumerator.getDeviceNames();
        Intrinsics.checkNotNullExpressionValue(devices, "getDeviceNames(...)");
        String devName = null;
        for (String cam : devices) {
            if (enumerator.isBackFacing(cam)) {
                devName = cam;
                break;
            }
        }
        if (devName == null) {
            String[] all = enumerator.getDeviceNames();
            Intrinsics.checkNotNullExpressionValue(all, "getDeviceNames(...)");
            // If the device lists no cameras at all, devName stays null and the constructor
            // returns before creating a capturer.
            devName = all.length == 0 ? null : all[0];
        }
        if (devName == null) return;
        try {
            CameraVideoCapturer vidCap = enumerator.createCapturer(devName, null);
            // initialize must come before startCapture so the capturer has its texture helper and
            // frame observer.
            vidCap.initialize(surfaceHelper, context, new app.fragment.FileStore(this));
            vidCap.startCapture(1280, 720, 30);
            capturer = vidCap;
        } catch (Throwable t) {
            // The failure is built and dropped, so a camera error leaves the scanner constructed
            // without a capturer rather than throwing.
            ResultKt.createFailure(t);
        }
    }
}
