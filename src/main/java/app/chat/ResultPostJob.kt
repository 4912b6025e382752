package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a string off the main thread and dispatches either the string or the error. */
suspend fun MessengerViewModel.resultPostJob() {
    val chat = account ?: return
    val result = withContext(Dispatchers.IO) { sessionLoadTask(chat) }
    // The loaded string goes into an ErrorMessageAction, and a failure goes into an ErrorAction.
    result.onSuccess { s -> reduceState(ErrorMessageAction(s, 11)) }
    result.onFailure { e -> reduceState(ErrorAction(this, e, 16)) }
}
