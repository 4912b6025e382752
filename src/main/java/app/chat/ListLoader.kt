package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.CoreWorker() {
    val account = session ?: return
    // A failed or null load leaves the list as it was, and nothing is dispatched.
    val conversations = withContext(Dispatchers.IO) {
        LoadCoroutine(account)
    }.getOrNull() ?: return
    AppController(ListAction(conversations))
}
