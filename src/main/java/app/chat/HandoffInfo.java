package app.chat;

/**
 * The call another own device offers to hand over, as CallComposables.HandoffBanner reads it: the
 * offer's call id (null while there is no offer), the state of the call slot that holds it and
 * the device the call would continue on, this one (the banner asks "Continue this call on ...?").
 * SignedIn keeps the offer in its call slot (CallSnapshot with its handoffOffer), so this is made
 * from that slot.
 */
public final class HandoffInfo {
    public final String sessionId;
    public final CallState state;
    public final String deviceName;

    public HandoffInfo(CallSnapshot call) {
        this.sessionId = call.handoffOffer != null ? call.handoffOffer.callId : null;
        this.state = call.state;
        this.deviceName = android.os.Build.MODEL;
    }
}
