package app.chat

import app.messaging.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.EventHandler(
    liveRestoring: Group,
    incomingId: String,
    dispatchId: ArrayList<Any?>
) {
    val account = session ?: return
    withContext(Dispatchers.IO) {
        FetchPayload(account, liveRestoring, incomingId, dispatchId)
    }
    // Session is read again after IO, so a sign-out during the fetch skips the clear.
    session?.let { AppController(ClearAction(it)) }
}
