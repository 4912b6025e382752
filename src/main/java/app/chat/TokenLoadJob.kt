package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a string off the main thread and dispatches it when present. */
@Suppress("UNCHECKED_CAST")
suspend fun MessengerViewModel.tokenLoadJob() {
    val chat = account ?: return
    // A null result from the fetch ends the job without dispatching anything.
    val s = withContext(Dispatchers.IO, OnlineStatusFetcher(chat, null) as suspend CoroutineScope.() -> Any?) as String? ?: return
    reduceState(ChatStateCopier(this, s, 1))
}
