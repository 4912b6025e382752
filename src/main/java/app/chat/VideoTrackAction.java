/*
 * Replays one of two composables with saved arguments, and the meaning of subject, detail and
 * target depends on kind. Kind 0 calls CallComposables.VideoTrackView with a CallManager, a
 * VideoTrack, enabled and a Modifier. Kind 1 calls CallPanels.ActionRow with two Strings, enabled
 * and a Function0. Both forward the saved changed flags, with bit 0 set, through
 * updateChangedFlags.
 */
package app.chat;

import org.webrtc.VideoTrack;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class VideoTrackAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object subject;
    public final Object detail;
    public final boolean enabled;
    public final Object target;
    public final int changed;

    public VideoTrackAction(CallManager callManager, VideoTrack videoTrack, boolean z, Modifier modifier, int changed) {
        this.kind = 0;
        this.subject = callManager;
        this.detail = videoTrack;
        this.enabled = z;
        this.target = modifier;
        this.changed = changed;
    }

    /**
     * The second String goes into detail and the click handler into target, matching the argument
     * order of ActionRow.
     */
    public VideoTrackAction(String str, boolean z, String str2, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.kind = 1;
        this.subject = str;
        this.enabled = z;
        this.detail = str2;
        this.target = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The default branch serves kind 0.
        switch (this.kind) {
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                CallPanels.ActionRow((String) this.subject, this.enabled, (String) this.detail, (kotlin.jvm.functions.Function0) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CallComposables.VideoTrackView((CallManager) this.subject, (VideoTrack) this.detail, this.enabled, (Modifier) this.target, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
