package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListSaver(private val viewModel: MessengerViewModel, private val query: String, private val items: List<*>) {
    suspend fun save() {
        val currentAccount = viewModel.account ?: return
        viewModel.reduceState(ClearEvent(19))
        val result = withContext(Dispatchers.IO, ItemReplaceContinuation(currentAccount, query, items))
        if (result.isSuccess) {
            // The list is replaced only on success; a failure leaves the state as ClearEvent left
            // it and reports an error.
            viewModel.reduceState(ListAction(4, result.getOrNull() as List<*>))
        }
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction(viewModel, it, 9)) }
    }
}
