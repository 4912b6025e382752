/*
 * Click action that flips mute for the current call. It computes the new muted flag from a
 * CallSnapshot, applies it to the call's audio track if one exists, and reports it to the view
 * model as a TrackEnabledEvent.
 */
package app.chat;

import org.webrtc.MediaStreamTrack;

public final class ToggleTrackAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CallSnapshot state;
    public final MessengerViewModel viewModel;

    public ToggleTrackAction(MessengerViewModel chatViewModel, CallSnapshot snapshot, int i) {
        this.kind = i;
        this.viewModel = chatViewModel;
        this.state = snapshot;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Example: snapshot muted false gives z true, so the track is disabled with
                // setEnabled(false) and the event carries true.
                boolean z = !this.state.muted;
                CallManager callManager = this.viewModel.callManager;
                // With no call manager or no audio track, the track step is skipped, but the event
                // is still reduced.
                if (callManager != null) {
                    MediaStreamTrack mediaStreamTrack = callManager.audioTrack;
                    if (mediaStreamTrack != null) {
                        mediaStreamTrack.setEnabled(!z);
                    }
                }
                this.viewModel.reduceState(new TrackEnabledEvent(2, z));
                return kotlin.Unit.INSTANCE;
            // Runs the same steps as kind 0.
            default:
                boolean z2 = !this.state.muted;
                CallManager callManager2 = this.viewModel.callManager;
                if (callManager2 != null) {
                    MediaStreamTrack mediaStreamTrack2 = callManager2.audioTrack;
                    if (mediaStreamTrack2 != null) {
                        mediaStreamTrack2.setEnabled(!z2);
                    }
                }
                this.viewModel.reduceState(new TrackEnabledEvent(2, z2));
                return kotlin.Unit.INSTANCE;
        }
    }
}
