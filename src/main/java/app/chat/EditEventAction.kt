package app.chat

import app.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ChatEventHandler 1 launches for a change to one of the own events of [chat]: the
 * event [eventId] is revised with [transform] and sent off the main thread
 * (ChatSession.reviseMessage), then the chat is read again; a change that reached nobody shows
 * [failure].
 */
class EditEventAction(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val failure: String,
    private val eventId: String,
    private val transform: (Event) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val revised = withContext(Dispatchers.IO) {
            runCatching { session.reviseMessage(chat.threadId, eventId, chat.peerId, chat.group) { transform(it) as Event } }.getOrDefault(false)
        }
        MessengerViewModel.postUpdate(viewModel, session, chat.threadId, if (revised) null else failure)
    }
}
