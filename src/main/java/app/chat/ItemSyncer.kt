package app.chat

import app.messaging.SendRefusedException
import app.messaging.Sent
import app.model.Reference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends [text] (with [attachments], answering [replyTo] when given) in the open chat, through
 * ConversationLoader; the open chat then shows its lines again (ConversationStateUpdater).
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun MessengerViewModel.sendChatText(text: String, attachments: ArrayList<Any?>, replyTo: Reference?) {
    val account = account ?: return
    val chatState = currentState() ?: return
    val conversation = chatState.openChat ?: return
    // A blank text stops here, before any session work or IO.
    if (text.isBlank()) return
    withContext(
        Dispatchers.IO,
        ConversationLoader(conversation, account, text, attachments, this@sendChatText, replyTo, null) as suspend CoroutineScope.() -> Result<Sent>,
    ).onSuccess { sent ->
        reduceState(ConversationStateUpdater(account, conversation, this@sendChatText, sent, conversation.peerId) as (SignedIn) -> Any?)
    }.onFailure { err ->
        // Both outcomes are dispatched after IO returns; a failure becomes the screen's message
        // rather than being thrown (this was ChatEventHandler variant 4).
        reduceState { current ->
            // A SendRefusedException gets a notice naming the chat. Any other cause uses
            // describeError.
            val message = if (err is SendRefusedException) {
                getString(app.R.string.chat_block_you_notice, conversation.title)
            } else {
                describeError(err)
            }
            val peerId = conversation.peerId
            // With no peerId, or no open chat, the open chat is kept as it is. Otherwise its
            // trust state is refreshed from the trust log by peerId.
            val updatedChat = if (peerId != null) {
                current.openChat?.let {
                    Chat.`copy$default`(it, null, null, null, null, null, account.messageSender.trustLog.currentTrustState(peerId),
                        null, false, 0, 0L, null, false, 65023)
                } ?: current.openChat
            } else {
                current.openChat
            }
            SignedIn.copy(current, null, null, null, null, null, null, false, null, null, null, null, false, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, updatedChat, false, message, null, false, account.messageSender.trustLog.forked, null, null, null, null, null,
                null, null, null, null, null, null, null, false, -1, 33552063)
        }
    }
}
