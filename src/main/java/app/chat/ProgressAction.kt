package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers for a job under way (ReconnectCoroutine.kt): kind 12
 * the voice recording stopped, its length (Chat.recordingSeconds) no longer shown in the open
 * chat; kind 13 its take being sent, busy, a message shown before gone.
 */
class ProgressAction(private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        12 -> state.openChat?.let {
            // Only recordingSeconds (bit 256) takes the argument, null.
            val chat = Chat.`copy$default`(it, null, null, null, null, null, null, null, false, 0, 0L, null, false, 65535 and 256.inv())
            contactsCopy(state, -1, 33554431 and 64.inv(), openChat = chat)
        } ?: state
        13 -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), busy = true)
        else -> throw IllegalArgumentException("ProgressAction kind $kind")
    }
}
