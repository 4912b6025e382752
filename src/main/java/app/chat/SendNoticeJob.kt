package app.chat

import app.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ActionTask2 1 launches: [revise] is applied to the event [eventId] of [chat] and
 * the revision is sent off the main thread (ChatSession.reviseMessage), then the chat is read
 * again; when it reached nobody, [failure] is the screen's message.
 */
class SendNoticeJob(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val failure: String,
    private val eventId: String,
    private val revise: (Event) -> Event,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val sent = withContext(Dispatchers.IO) { session.reviseMessage(chat.threadId, eventId, chat.peerId, chat.group, revise) }
        MessengerViewModel.postUpdate(viewModel, session, chat.threadId, if (sent) null else failure)
    }
}
