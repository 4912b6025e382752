package app.chat

import app.model.ContentTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun deleteItemCoroutine(viewModel: MessengerViewModel, key: String?) {
    val session = viewModel.account ?: return
    viewModel.reduceState(ActionBuilder(5))
    // A failed clear is reported and skips the reload. Reload failures are carried inside the
    // snapshot instead.
    withContext(Dispatchers.IO) { clearCoroutine(session, key) }
        .onSuccess {
            // The reload outcome is handed on as a Result, failure included.
            val snapshot = withContext(Dispatchers.IO) { flushState(session) }
            viewModel.reduceState(ContentTransform(2, snapshot))
        }
        .onFailure { viewModel.reduceState(ErrorAction(viewModel, it, 26)) }
}
