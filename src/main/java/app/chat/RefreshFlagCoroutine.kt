package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.messaging.ConvFlags

private suspend fun MessengerViewModel.refreshFlagCoroutine(
    key: String,
    onResult: (Any?) -> Unit,
) {
    val c = account ?: return
    // A key with no stored flags, or no state at all, applies both flags as false.
    val flags = currentState()?.convFlags?.get(key) ?: ConvFlags(false, false)
    withContext(Dispatchers.IO) {
        applyFlags(
            c,
            key,
            onResult,
            flags,
        )
    }
    refreshInbox()
}
