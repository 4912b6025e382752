package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers: kind 0 follows a message scheduled (TimeoutAction) or
 * cancelled (DelayedRetryCoroutine): the open chat with [peerId] shows its lines, the pending one
 * among them, and the messages still scheduled to them.
 */
class PostAction(private val session: ChatSession, private val peerId: Long, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        0 -> {
            val chat = state.openChat?.takeIf { it.peerId == peerId }
            if (chat == null) state
            else contactsCopy(state, -1, 33554431 and 64.inv(), openChat = Chat.`copy$default`(
                chat, session.getThreadMessages(chat.threadId), null, null, null, null, null, null, false, 0, 0L, ChatSession.scheduledMessagesFor(peerId, session), false, 65535 and (16384 or 4).inv(),
            ))
        }
        else -> throw IllegalArgumentException("PostAction kind $kind")
    }
}
