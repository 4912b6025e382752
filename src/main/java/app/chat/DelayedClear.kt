package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.FileReader(offerId: Long) {
    val account = account ?: return
    // Without a session nothing is removed, and the returned value is ignored.
    withContext(Dispatchers.IO, RemoveBridgeOffer(account, offerId, null) as suspend CoroutineScope.() -> Any?)
}
