package app.chat;

import app.model.CallSignal;

/**
 * Receiver of what CallManager reports outwards. CallManager holds it as stateListener (every
 * setState hands on the new state, on the caller's thread), as signalSink (signals meant for this
 * account's other devices, such as call-end "answered-elsewhere" and call-handoff-taken) and as
 * fallbackSink (the pending handoff offer). Nothing in the tree implements it: whoever builds the
 * CallManager supplies it.
 */
public interface CallEventSink {
    void h(CallState state);

    void h(CallSignal signal);

    // clearHandoff posts send(null) once the pending offer is dropped, so null means there is no
    // handoff offer any more.
    void send(HandoffOffer offer);
}
