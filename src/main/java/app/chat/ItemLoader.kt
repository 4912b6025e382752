package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemLoader(private val viewModel: MessengerViewModel, private val itemId: Long) {
    suspend fun load() {
        val currentAccount = viewModel.account ?: return
        val currentState = viewModel.currentState()
        val handle = currentState?.buddies?.find { it.userId == itemId }?.handle
        val result = withContext(Dispatchers.IO, DeleteAndReloadCoroutine(currentAccount, itemId, handle))
        // A failure is reported first, then ItemLoadedEvent is still reduced with the same result,
        // success or not.
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction(viewModel, it, 3)) }
        viewModel.reduceState(ItemLoadedEvent(result, currentAccount, itemId))
    }
}
