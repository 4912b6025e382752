package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemRefresher(private val viewModel: MessengerViewModel, private val itemId: Long) {
    suspend fun refresh() {
        val currentAccount = viewModel.account ?: return
        val currentState = viewModel.currentState()
        val name = currentState?.requestNames?.get(itemId)?.first
        val result = withContext(Dispatchers.IO, FetchItemTask(currentAccount, itemId, name))
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction(viewModel, it, 4)) }
        // Launched in viewModelScope rather than awaited, so refresh() returns without waiting for
        // it; this runs even after a failure.
        viewModel.viewModelScope.launch(block = RefreshChatAction(viewModel))
        viewModel.refreshRoster()
    }
}
