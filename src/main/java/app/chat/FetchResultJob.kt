package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a list off the main thread and dispatches either the list or the error. */
suspend fun MessengerViewModel.fetchResultJob() {
    val chat = account ?: return
    val result = withContext(Dispatchers.IO) { syncStatusTask(chat) }
    // Exactly one of these two handlers runs, depending on whether the task succeeded.
    result.onSuccess { s -> reduceState(ListAction(9, s)) }
    result.onFailure { e -> reduceState(ErrorAction(this, e, 24)) }
}
