/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 * The JVM has no camera. Whoever plays the world in front of the device can hold a picture before it
 * (showToCamera); while one is held, one back-facing camera is listed, and its capturer hands that
 * picture to its observer ten times a second between startCapture and stopCapture.
 */
package org.webrtc;

import android.content.Context;
import java.nio.ByteBuffer;

public class Camera2Enumerator {
    private static final String BACK = "back";

    /** The picture held before the camera (grey levels, row by row), or null: no camera then. */
    private static volatile byte[] scene;
    private static volatile int sceneWidth;
    private static volatile int sceneHeight;

    /** Holds a width by height picture of grey levels before the camera; null takes it away. */
    public static void showToCamera(int width, int height, byte[] luminance) {
        sceneWidth = width;
        sceneHeight = height;
        scene = luminance;
    }

    public Camera2Enumerator(Context context) {
    }

    public String[] getDeviceNames() {
        return scene != null ? new String[]{BACK} : new String[0];
    }

    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    public boolean isBackFacing(String deviceName) {
        return BACK.equals(deviceName);
    }

    /** Only the back camera is known, and only while a picture is held before it. */
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        if (!BACK.equals(deviceName) || scene == null) {
            throw new IllegalArgumentException("No camera named " + deviceName);
        }
        return new Capturer();
    }

    /** The back camera: frames of the held picture on a thread of its own while capturing. */
    private static final class Capturer implements CameraVideoCapturer {
        private CapturerObserver observer;
        private volatile Thread thread;

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            observer = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            Thread t = new Thread(() -> {
                observer.onCapturerStarted(true);
                // At most a minute of frames, so a capture nobody stops does not run on for ever.
                for (int i = 0; i < 600 && thread == Thread.currentThread(); i++) {
                    byte[] picture = scene;
                    if (picture != null) {
                        observer.onFrameCaptured(new VideoFrame(new Picture(picture, sceneWidth, sceneHeight), 0, System.nanoTime()));
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "stand-in-camera");
            t.setDaemon(true);
            thread = t;
            t.start();
        }

        @Override
        public void stopCapture() {
            thread = null;
            observer.onCapturerStopped();
        }

        @Override
        public void dispose() {
            thread = null;
        }

        @Override
        public boolean isScreencast() {
            return false;
        }
    }

    /** A held picture as an I420 buffer: its grey levels are the Y plane. */
    private static final class Picture implements VideoFrame.I420Buffer {
        private final byte[] luminance;
        private final int width;
        private final int height;

        Picture(byte[] luminance, int width, int height) {
            this.luminance = luminance;
            this.width = width;
            this.height = height;
        }

        @Override
        public ByteBuffer getDataY() {
            return ByteBuffer.wrap(luminance);
        }

        @Override
        public int getStrideY() {
            return width;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public VideoFrame.I420Buffer toI420() {
            return this;
        }

        @Override
        public void release() {
        }
    }
}
