package app.fragment;

import android.os.Handler;
import app.chat.QrScanner;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.nio.ByteBuffer;
import kotlin.jvm.functions.Function1;
import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

/**
 * A lost R8 lambda group, with the two kinds QrScanner makes. Kind 13 (the scanner's throttle
 * field) reads the QR code in a camera frame; the scanner kind is the observer its camera hands
 * frames to: one frame at a time is read (decoding), and a code read is handed to the scanner's
 * onText on the main thread at most once every SCAN_GAP_MS (lastScanMillis).
 */
public final class FileStore implements CapturerObserver {
    /** A code seen again within this time is not handed on again. */
    public static final long SCAN_GAP_MS = 2000L;

    public final int kind;
    public final QrScanner scanner;
    public final QRCodeReader reader;

    public FileStore(int kind) {
        this.kind = kind;
        this.scanner = null;
        this.reader = new QRCodeReader();
    }

    public FileStore(QrScanner scanner) {
        this.kind = 0;
        this.scanner = scanner;
        this.reader = null;
    }

    /** Kind 13: the text of the QR code in the frame's grey levels (its Y plane), or null when none is read. */
    public final String read(VideoFrame.I420Buffer frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int stride = frame.getStrideY();
        ByteBuffer plane = frame.getDataY().duplicate();
        byte[] luminance = new byte[stride * height];
        plane.get(luminance, 0, Math.min(luminance.length, plane.remaining()));
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(luminance, stride, height, 0, 0, width, height, false)));
        try {
            Result result = this.reader.decode(bitmap);
            return result.getText();
        } catch (ReaderException e) {
            // No code in this frame, or one that could not be read: the next frame is tried.
            return null;
        } finally {
            this.reader.reset();
        }
    }

    @Override
    public final void onFrameCaptured(VideoFrame frame) {
        QrScanner scanner = this.scanner;
        // A frame that comes while another is being read is dropped.
        if (scanner == null || !scanner.decoding.compareAndSet(false, true)) {
            return;
        }
        try {
            VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
            String text = scanner.throttle.read(buffer);
            buffer.release();
            long now = System.currentTimeMillis();
            if (text != null && now - scanner.lastScanMillis >= SCAN_GAP_MS) {
                scanner.lastScanMillis = now;
                Function1 onText = scanner.onText;
                Handler handler = scanner.mainHandler;
                handler.post(() -> onText.invoke(text));
            }
        } finally {
            scanner.decoding.set(false);
        }
    }
}
