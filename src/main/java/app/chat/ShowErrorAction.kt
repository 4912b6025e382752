package app.chat

/**
 * A lost R8 lambda group: kind 0 reads the open chat's lines again from [session] after an edit
 * (ShowErrorCoroutine.kt), when the open chat is [chat]'s thread; any other state is kept.
 */
class ShowErrorAction(private val session: ChatSession, private val chat: Chat?, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        0 -> {
            val open = state.openChat
            if (chat == null || open == null || open.threadId != chat.threadId) state
            else contactsCopy(state, -1, 33554431 and 64.inv(), openChat = Chat.`copy$default`(
                open, session.getThreadMessages(open.threadId), null, null, null, null, null, null, false, 0, 0L, null, false, 65535 and 4.inv(),
            ))
        }
        else -> throw IllegalArgumentException("ShowErrorAction kind $kind")
    }
}
