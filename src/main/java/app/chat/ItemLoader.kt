/*
 * Finds the contact's handle in the current state, then runs DeleteAndReloadCoroutine on the IO
 * dispatcher. Its Result goes to the state as an ErrorAction on failure, and as an ItemLoadedEvent
 * in every case.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes the contact [itemId] and reloads the contacts (CallbackAction 0); the continuation R8 kept is not used. */
class ItemLoader(private val viewModel: MessengerViewModel, private val itemId: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentAccount = viewModel.account ?: return
        val currentState = viewModel.currentState()
        // The handle stays null when there is no state or no buddy with this id, and the delete
        // still runs with that null.
        val handle = currentState?.buddies?.map { it as app.messaging.Buddy }?.find { it.userId == itemId }?.handle
        val result = withContext(Dispatchers.IO, DeleteAndReloadCoroutine(currentAccount, itemId, handle))
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction(viewModel, it, 3)) }
        viewModel.reduceState(ItemLoadedEvent(result, currentAccount, itemId))
    }
}
