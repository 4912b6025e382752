package app.chat

/**
 * The reducer a safety number refresh ends with (SessionNameUpdater): the open chat with [peerId]
 * shows the [safetyNumber] read and whether it covers the post-quantum keys ([coversPq]).
 */
class SessionNameAction(private val peerId: Long, private val safetyNumber: String?, private val coversPq: Boolean) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? {
        val chat = state.openChat?.takeIf { it.peerId == peerId } ?: return state
        return contactsCopy(state, -1, 33554431 and 64.inv(), openChat = Chat.`copy$default`(
            chat, null, null, null, null, null, null, safetyNumber, coversPq, 0, 0L, null, false, 65535 and (1024 or 2048).inv(),
        ))
    }
}
