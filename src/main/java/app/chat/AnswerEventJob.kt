package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ChatEventSender launches for an answer to an event in [chat]: SaveEventRequest
 * sends it off the main thread (ChatSession.answerRsvp), then the chat is read again; an answer
 * that reached nobody is reported.
 */
class AnswerEventJob(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val eventId: String,
    private val answer: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val task = SaveEventRequest(chat, session, null, eventId, answer)
        val delivered = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?) as Boolean
        MessengerViewModel.postUpdate(viewModel, session, chat.threadId, if (delivered) null else "That answer did not reach them. Try again.")
    }
}
