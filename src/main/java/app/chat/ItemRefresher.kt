package app.chat

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Accepts the chat request of [itemId] (CallbackAction 4, "request-accept-"); the continuation R8 kept is not used. */
class ItemRefresher(private val viewModel: MessengerViewModel, private val itemId: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentAccount = viewModel.account ?: return
        val currentState = viewModel.currentState()
        val name = (currentState?.requestNames?.get(itemId) as Pair<*, *>?)?.first as String?
        val result = withContext(Dispatchers.IO, FetchItemTask(currentAccount, itemId, name))
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction(viewModel, it, 4)) }
        // Launched in viewModelScope rather than awaited, so the accept returns without waiting for
        // it; this runs even after a failure.
        viewModel.viewModelScope.launch(block = RefreshChatAction(viewModel))
        viewModel.refreshRoster()
    }
}
