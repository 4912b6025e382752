package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A reaction to [request] in [sendOptions] (a "react-" item, EmojiSendAction): [text] is the emoji,
 * an empty one takes the own reaction back; [retry] sends it to the author alone (the private
 * toggle). The session applies and sends it off the main thread (SaveRecordSuspendLambda); a
 * failure becomes the screen's message (ErrorAction 21), and the open chat is read again either way
 * (SessionAction 2).
 */
class MessageSendWorker(
    private val viewModel: MessengerViewModel,
    private val request: ChatEntry,
    private val sendOptions: Chat,
    private val text: String,
    private val retry: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = viewModel.account ?: return
        val id = request.id ?: return

        // Own lines use selfId; others use author with 0 as unset, then peerId, else 0.
        val senderId = if (request.mine) account.selfId else ((request.author.takeIf { it != 0L } ?: sendOptions.peerId) ?: 0L)
        @Suppress("UNCHECKED_CAST")
        val result = withContext(
            Dispatchers.IO,
            SaveRecordSuspendLambda(account, text, sendOptions, id, senderId, retry, null) as suspend CoroutineScope.() -> Result<*>,
        )

        result.exceptionOrNull()
            ?.let { ErrorAction(viewModel, it, 21) }
            ?.let { viewModel.reduceState(it) }

        // Dispatched even when the save failed.
        viewModel.reduceState(SessionAction(account, sendOptions, 2))
    }
}
