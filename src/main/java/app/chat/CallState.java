/*
 * Enumerates six call states, from IDLE through ACTIVE to ENDED.
 */
package app.chat;

public enum CallState {
    IDLE,
    DIALLING,
    RINGING,
    CONNECTING,
    ACTIVE,
    ENDED
}
