package app.chat

import app.messaging.Sent

/**
 * A lost R8 lambda group: kind 2 is a voice message sent to [chat] (ReconnectCoroutine.kt): the
 * open chat shows it (ConversationStateUpdater, as the other sends to it do) and busy ends.
 */
class ReconnectResultAction(
    private val session: ChatSession,
    private val chat: Chat,
    private val viewModel: MessengerViewModel,
    private val value: Any?,
    private val kind: Int,
) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        2 -> contactsCopy(ConversationStateUpdater(session, chat, viewModel, value as Sent, chat.peerId).invoke(state) as SignedIn, -1, 33554431 and 128.inv())
        else -> throw IllegalArgumentException("ReconnectResultAction kind $kind")
    }
}
