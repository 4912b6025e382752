/*
 * Ends the view model's current voice recording when it is run as a coroutine. It reads the
 * recorded file into memory, deletes the file, and yields a Recording with the take's length in
 * seconds. The length is measured from the session's start time up to just before stop is called.
 */
package app.chat;

import android.media.MediaRecorder;

import java.io.File;

/** Stops the active voice recording and returns it, or null when the take is unusable. */
public final class RecorderStopper extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MessengerViewModel this$0;

    public RecorderStopper(MessengerViewModel chatViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) p1;
        return ((RecorderStopper) create(coroutineScope, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new RecorderStopper(this.this$0, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // When no recording runs, nothing is stopped and null is returned.
        RecordingSession record = this.this$0.recording;
        Recording recorded = null;
        if (record != null) {
            MediaRecorder mediaRecorder = record.recorder;
            // Elapsed wall time in seconds; for example, a start 1500 ms earlier gives 1.5.
            double seconds = (System.currentTimeMillis() - record.startTime) / 1000.0d;
            boolean stopped = false;
            try {
                mediaRecorder.stop();
                stopped = true;
            } catch (RuntimeException unused) {
                // Stopping failed; the take is discarded below.
            } finally {
                // release runs whether stop succeeded or threw, so the recorder is freed in both
                // cases.
                mediaRecorder.release();
            }
            File file = record.file;
            byte[] bytes;
            // When stop failed or the file is missing, an empty array stands in, and the size
            // check below rejects it.
            if (stopped && file.exists()) {
                bytes = kotlin.io.FilesKt.readBytes(file);
            } else {
                bytes = new byte[0];
            }
            // Once a session exists the file is deleted on every path, so the bytes in memory are
            // the only copy left.
            file.delete();
            // A take is kept only when stop succeeded, it holds at least 512 bytes, and it lasts
            // at least 0.4 s. For example, 600 bytes over 0.3 s gives null.
            if (stopped && bytes.length >= 512 && !(seconds < 0.4d)) {
                recorded = new Recording(bytes, seconds);
            }
        }
        return recorded;
    }
}
