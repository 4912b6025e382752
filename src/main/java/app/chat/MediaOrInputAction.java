package app.chat;

import android.content.Context;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import androidx.compose.runtime.MutableState;

/**
 * Kind 0 creates a video renderer for a track; kind 1 is the keyboard send action.
 */
public final class MediaOrInputAction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    /** The call manager (kind 0) or the send callback (kind 1). */
    public final Object $onSend;
    public final boolean $mine;
    /** The video track (kind 0) or the text state (kind 1). */
    public final Object $track;

    /**
     * Kind 0: $onSend must be a CallManager and $track a VideoTrack, or the casts in h fail.
     */
    public MediaOrInputAction(CallManager callManager, boolean mine, VideoTrack videoTrack) {
        this.kind = 0;
        this.$onSend = callManager;
        this.$mine = mine;
        this.$track = videoTrack;
    }

    /**
     * Kind 1: $onSend must be an kotlin.jvm.functions.Function0, and $track a MutableState holding a String.
     */
    public MediaOrInputAction(boolean mine, kotlin.jvm.functions.Function0 onSend, MutableState textState) {
        this.kind = 1;
        this.$mine = mine;
        this.$onSend = onSend;
        this.$track = textState;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                {
                    VideoTrack videoTrack = (VideoTrack) this.$track;
                    Context context = (Context) p1;
                    SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(context);
                    // The renderer is initialized with the call manager's EGL context before the
                    // track is attached.
                    surfaceViewRenderer.init(((CallManager) this.$onSend).getEglBase().getEglBaseContext(), null);
                    // Mirroring follows $mine.
                    surfaceViewRenderer.setMirror(this.$mine);
                    surfaceViewRenderer.setEnableHardwareScaler(true);
                    try {
                        // A failing addSink is swallowed, and the renderer is returned anyway.
                        videoTrack.addSink(surfaceViewRenderer);
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                    }
                    return surfaceViewRenderer;
                }
            default:
                // Any kind other than 0 lands here. Send runs only when StringsKt.isBlank is false for the
                // current text and $mine is false. Either way the result is kotlin.Unit.INSTANCE.
                if (!kotlin.text.StringsKt.isBlank((String) ((MutableState) this.$track).getValue()) && !this.$mine) {
                    ((kotlin.jvm.functions.Function0) this.$onSend).invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
