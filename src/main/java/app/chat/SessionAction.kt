package app.chat

/**
 * A lost R8 lambda group (the code also calls it ChannelUpdate): the reducer a job in [chat] ends
 * with, when [chat] is the open chat. Kind 1 (a pin sent, BridgeCoroutine): its lines and its pin
 * are read again from [account]; kind 2 (a reaction sent, MessageSendWorker): its lines.
 */
class SessionAction(private val account: ChatSession, private val chat: Chat, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        1, 2 -> {
            val open = state.openChat
            if (open == null || open.threadId != chat.threadId) state
            else contactsCopy(state, -1, 33554431 and 64.inv(), openChat = Chat.`copy$default`(
                open, account.getThreadMessages(open.threadId), null, if (kind == 1) account.getStoredMid(open.threadId) else null,
                null, null, null, null, false, 0, 0L, null, false, 65535 and (4 or if (kind == 1) 64 else 0).inv(),
            ))
        }
        else -> throw IllegalArgumentException("SessionAction kind $kind")
    }
}
