package app.chat;

import kotlin.jvm.functions.Function1;

/**
 * A flag flip handed to the state reducer. Kind 2 (ToggleTrackAction) sets whether the call is
 * muted; a state without a call is returned as it is. The other kinds (the thread's starred and
 * archived flags, ThreadNotificationToggle) have no caller in the build yet and are not written.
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
        SignedIn state = (SignedIn) obj;
        CallState2 call = state.call;
        if (call == null) {
            return state;
        }
        // 0xFBF keeps every field of the call but muted (0x40); the state's mask keeps all but
        // the call slot (bit 30).
        CallState2 muted = CallState2.copy(call, null, false, 0, this.value, null, 0, false, null, 0xFBF);
        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                null, null, null, null, null, null, null, null, null, null, muted, null, null, null, null, null, null,
                null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null,
                null, null, false, -1073741825, 33554431);
    }
}
