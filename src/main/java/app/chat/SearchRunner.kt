package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRunner(private val viewModel: MessengerViewModel, private val text: String) {
    suspend fun run() {
        val currentAccount = viewModel.account ?: return
        // ActionBuilder is reduced before the IO call starts; results replace the list only when
        // the call succeeds.
        viewModel.reduceState(ActionBuilder(7))
        val result = withContext(Dispatchers.IO, RemoveItemContinuation(currentAccount, text))
        if (result.isSuccess) {
            viewModel.reduceState(ListAction(11, result.getOrNull() as List<*>))
        }
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction2(viewModel, it, 1)) }
    }
}
