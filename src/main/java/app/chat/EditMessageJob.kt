package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ChatEventHandler 2 launches to edit an own line of [chat] to [text]: PostTask sends
 * the edit off the main thread (ChatSession.editMessage, which puts the old text back when it
 * fails), then the chat is read again; a failure shows its text.
 */
class EditMessageJob(
    private val viewModel: MessengerViewModel,
    private val line: ChatEntry,
    private val chat: Chat,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val id = line.id ?: return
        val error = withContext(Dispatchers.IO, PostTask(chat, session, null, id, text) as suspend CoroutineScope.() -> Any?) as Throwable?
        MessengerViewModel.postUpdate(viewModel, session, chat.threadId, error?.let { viewModel.describeError(it) })
    }
}
