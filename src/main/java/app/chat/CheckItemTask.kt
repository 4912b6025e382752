package app.chat

import app.messaging.Group
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A message with its card or event forwarded (ChessBoardContent 2) to the one-to-one thread [row]
 * or to [theirGroup]. The continuation R8 kept is not used.
 */
class CheckItemTask(
    private val viewModel: MessengerViewModel,
    private val draft: ChatEntry,
    private val row: Long?,
    private val theirGroup: Group?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.checkItemTask(draft, row, theirGroup)
}

internal suspend fun MessengerViewModel.checkItemTask(
    draft: ChatEntry,
    row: Long?,
    theirGroup: Group?,
) {
    val keyStore = account ?: return
    val outcome = withContext(Dispatchers.IO) {
        deliveryCoroutine(draft, keyStore, row, theirGroup)
    }
    // Dispatches the outcome with the keyStore that was used for delivery.
    dispatch { ChatUiEffect.SplitResult(outcome, keyStore) }
}

/** DeliveryCoroutine's body: sends [draft]'s card or event to [group] (or the one-to-one thread [row]); false when it fails. */
private fun deliveryCoroutine(draft: ChatEntry, session: ChatSession, row: Long?, group: Group?): Any? =
    DeliveryCoroutine(draft, session, row, group, null).invokeSuspend(Unit)
