package app.chat

import app.messaging.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
