package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a string off the main thread and dispatches it when present. */
suspend fun MessengerViewModel.tokenLoadJob() {
    val chat = account ?: return
    // A null result from the fetch ends the job without dispatching anything.
    val s = withContext(Dispatchers.IO) { onlineStatusFetcher(chat) } ?: return
    reduceState(ChatStateCopier(this, s, 1))
}
