/*
 * Sends a story with the given caption to the account's story audience, filtered by the ids of the
 * current state's buddies. Two early exits each dispatch one effect: DeliveryCounts when there are
 * no buddies, EmptyAudience when the filter leaves nothing. Otherwise Sending is dispatched,
 * storiesLifetimeCoroutine runs on IO, and ToggleMode (with the stories) or CopyMessage (with the
 * error) follows.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.collectIdsTask(
    caption: String,
) {
    val accountKeyStore = account ?: return
    // Each buddy is cast to app.messaging.Buddy; a null state gives an empty list and takes the
    // DeliveryCounts exit.
    val activeIds = currentState()?.buddies?.map { (it as app.messaging.Buddy).userId } ?: emptyList()
    if (activeIds.isEmpty()) {
        dispatch { ChatUiEffect.DeliveryCounts(this@collectIdsTask) }
        return
    }
    val fallbackBytes = accountKeyStore.getStoryAudience().filter(activeIds)
    if (fallbackBytes.isEmpty()) {
        dispatch { ChatUiEffect.EmptyAudience(this@collectIdsTask) }
        return
    }
    // Sending is dispatched before the IO call, so it covers the whole send.
    dispatch { ChatUiEffect.Sending }
    withContext(Dispatchers.IO) {
        // runCatching turns any exception into a Result that is handled back outside the IO
        // context.
        runCatching {
            storiesLifetimeCoroutine(
                accountKeyStore,
                caption,
                fallbackBytes,
                this@collectIdsTask,
            )
        }
    }.onSuccess { stories ->
        dispatch {
            ChatUiEffect.ToggleMode(
                entity = accountKeyStore,
                stories = stories,
                vm = this@collectIdsTask,
            )
        }
    }.onFailure { throwable ->
        dispatch { ChatUiEffect.CopyMessage(throwable, this@collectIdsTask) }
    }
}
