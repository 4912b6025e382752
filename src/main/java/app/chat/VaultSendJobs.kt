package app.chat

import app.messaging.NodeEntry
import app.messaging.Sent
import app.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ChatItemSender (its vault-file kind) launches: the vault file [entry] sent to
 * [chat] off the main thread (UploadFileCoroutine), the chat then showing it; a failure, or a
 * locked vault, is the chat's message.
 */
class ResultDispatchTask(
    private val viewModel: MessengerViewModel,
    private val entry: NodeEntry,
    private val chat: Chat,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val vault = viewModel.blobStore ?: return viewModel.setStatusText(viewModel.getString(app.R.string.error_files_locked))
        onIo(UploadFileCoroutine(vault, entry, chat, session, null))
            .onSuccess { viewModel.reduceState(ConversationStateUpdater(session, chat, viewModel, it as Sent, chat.peerId)) }
            .onFailure { viewModel.reduceState(FailureAction(viewModel, it, 5)) }
    }
}

/**
 * The coroutine ChatItemSender (its event kind) launches: SendSuspend posts [event] to [chat]
 * off the main thread (ChatSession.postEvent), then the chat is read again; a failure is the
 * screen's message.
 */
class ResultHandlerJob(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val event: Event,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val result = withContext(Dispatchers.IO, SendSuspend(chat, session, event, null) as suspend CoroutineScope.() -> Any?)
        val error = app.util.exceptionOrNull(result)
        MessengerViewModel.postUpdate(viewModel, session, chat.threadId, error?.let { viewModel.describeError(it) })
    }
}

/** What ScreenComposables.packBytes makes of a vault file's bytes before a one-to-one send: the bytes as they are. */
class PackedBytes(@JvmField val payload: ByteArray)
