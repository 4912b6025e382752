package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers: kind 0 shows [lines] as the open chat's lines when
 * the open chat is the thread [threadId] (SendMessageCoroutine.kt, after a text went into it).
 */
class MessageListAction(private val kind: Int, private val threadId: String, private val lines: List<*>) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        0 -> {
            val open = state.openChat
            if (open == null || open.threadId != threadId) state
            else contactsCopy(
                state, -1, 33554431 and 64.inv(),
                // Only the lines (bit 4) take the argument.
                openChat = Chat.`copy$default`(open, lines, null, null, null, null, null, null, false, 0, 0L, null, false, 65535 and 4.inv()),
            )
        }
        else -> throw IllegalArgumentException("MessageListAction kind $kind")
    }
}
