package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the task off the main thread and dispatches its result. */
suspend fun MessengerViewModel.responseMapJob() {
    val chat = account ?: return
    @Suppress("UNCHECKED_CAST")
    val count = withContext(Dispatchers.IO, SetUndiscoverableCoroutine(chat, null) as suspend CoroutineScope.() -> Any?) as Result<*>
    // Dispatched only after the task has returned its count.
    reduceState(DataEvent(count, this, 1))
}
