package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the task off the main thread and dispatches its result. */
suspend fun MessengerViewModel.responseMapJob() {
    val chat = account ?: return
    val count = withContext(Dispatchers.IO) { setUndiscoverableCoroutine(chat) }
    // Dispatched only after the task has returned its count.
    reduceState(DataEvent(count, this, 1))
}
