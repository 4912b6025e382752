package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers over [account]: kind 1 reads the open chat's lines
 * again from it (ItemRemovalWorker, after an entry was removed); no open chat leaves the state.
 */
class AccountAction(private val account: ChatSession, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        1 -> state.openChat?.let { MessageListAction(0, it.threadId, account.getThreadMessages(it.threadId)).invoke(state) } ?: state
        else -> throw IllegalArgumentException("AccountAction kind $kind")
    }
}
