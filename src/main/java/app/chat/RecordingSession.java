package app.chat;

import android.media.MediaRecorder;

import java.io.File;

/**
 * An in-flight audio capture: its open [recorder], the target [file] and
 * the start time.
 */
public final class RecordingSession {
    public final MediaRecorder recorder;
    public final File file;
    public final long startTime;

    public RecordingSession(MediaRecorder recorder, File file, long startTime) {
        this.recorder = recorder;
        this.file = file;
        this.startTime = startTime;
    }

    /** Stops and releases the recorder and deletes its file. */
    public final void stopAndDelete() {
        try {
            // MediaRecorder.stop throws RuntimeException when no valid data was captured. It is
            // ignored so that release and file deletion still run.
            this.recorder.stop();
        } catch (RuntimeException ignored) {
        } finally {
            this.recorder.release();
            this.file.delete();
        }
    }
}
