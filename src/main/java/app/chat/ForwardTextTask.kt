package app.chat

import app.messaging.Group
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A message with neither card nor event forwarded (ChessBoardContent 2): its [text] sent to the
 * one-to-one thread [row] or to [group], as CheckItemTask sends the others. The continuation R8
 * kept is not used.
 */
class ForwardTextTask(
    private val viewModel: MessengerViewModel,
    private val text: String,
    private val row: Long?,
    private val group: Group?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.forwardTextTask(text, row, group)
}

private suspend fun MessengerViewModel.forwardTextTask(text: String, row: Long?, group: Group?) {
    val keyStore = account ?: return
    val outcome = withContext(Dispatchers.IO) {
        runCatching {
            when {
                group != null -> keyStore.sendGroupText(group, text, ArrayList())
                row != null -> keyStore.sendMessage(row, text, null)
                else -> null
            }
        }
    }
    dispatch { ChatUiEffect.SplitResult(outcome, keyStore) }
}
