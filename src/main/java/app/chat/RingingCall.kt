@file:JvmName("RingingCall")

package app.chat

/**
 * The incoming call offer that is ringing now: the peer, its CallSignal and the time it started
 * ringing ([ParkedState.at]). The service's signal handler parks an offer here before it posts
 * the call notification (id 3), a call-end with the same callId clears it, answering from the
 * notification takes it, and the service's poll loop drops it once it has rung for 45 s. One
 * process-wide value, read and written from the main thread and the service's loop alike.
 */
@Volatile
@JvmField
var ringingCall: ParkedState? = null
