/*
 * Starts an outgoing call from a pending handoff. The session JSON is fetched on the IO
 * dispatcher; then, if a handoff is waiting and the call manager is idle or ended, the handoff is
 * cleared, recorded as the active call and the state moves to CONNECTING before a peer connection
 * is built. On success a setup timeout is armed and HandoffOfferObserver receives the created
 * offer.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.webrtc.MediaConstraints

class CreateOfferJob(
    private val game: MessengerViewModel,
) {
    suspend fun run() {
        val cm = game.getOrCreateCallManager()
        // The account's TURN servers (ActiveSessionLookup), null without them.
        @Suppress("UNCHECKED_CAST")
        val lookup = ActiveSessionLookup(game, null) as suspend CoroutineScope.() -> Any?
        val sessionJson = withContext(Dispatchers.IO, lookup) as JSONObject?
        val handoff = cm.pendingHandoff ?: return
        // A pending handoff is only taken over from an idle or ended call state.
        if (cm.state != CallState.IDLE && cm.state != CallState.ENDED) return
        cm.clearHandoff()
        cm.activeCall = ActiveCall(handoff.callId, handoff.peerId, true, handoff.video)
        cm.peerRenegotiates = true
        cm.setState(CallState.CONNECTING)
        val peer = cm.createPeerConnection2(sessionJson, handoff.peerId, handoff.callId, handoff.video)
        // A null peer undoes the active call set above and returns the manager to IDLE, so it is
        // not left in CONNECTING.
        if (peer == null) {
            cm.activeCall = null
            cm.setState(CallState.IDLE)
        } else {
            cm.armSetupTimeout()
            peer.createOffer(
                HandoffOfferObserver(peer, cm, handoff, handoff.callId),
                MediaConstraints(),
            )
        }
    }
}
