package app.chat;

import app.messaging.ConvFlags;
import kotlin.jvm.functions.Function1;

/**
 * A flag flip handed to the state reducer. Kind 2 (ToggleTrackAction) sets whether the call is
 * muted; a state without a call is returned as it is. Kinds 0 and 1 (ThreadNotificationToggle)
 * change a thread's ConvFlags: 0 sets archived, 1 starred, the other flag kept.
 */
public final class TrackEnabledEvent implements Function1 {
    public final int kind;
    public final boolean value;

    public TrackEnabledEvent(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.kind == 0 || this.kind == 1) {
            ConvFlags flags = (ConvFlags) obj;
            return this.kind == 1 ? new ConvFlags(this.value, flags.archived) : new ConvFlags(flags.starred, this.value);
        }
        SignedIn state = (SignedIn) obj;
        CallSnapshot call = state.call;
        if (call == null) {
            return state;
        }
        // 0xFBF keeps every field of the call but muted (0x40); the state's mask keeps all but
        // the call slot (bit 30).
        CallSnapshot muted = CallSnapshot.copy(call, null, false, 0, this.value, null, 0, false, null, 0xFBF);
        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                null, null, null, null, null, null, null, null, null, null, muted, null, null, null, null, null, null,
                null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null,
                null, null, false, -1073741825, 33554431);
    }
}
