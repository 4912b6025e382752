package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun connectCoroutine(owner: MessengerViewModel, token: String, port: Short, flags: Set<String>) {
    val blobStore = owner.blobStore ?: return
    val uuid = owner.currentState()?.files?.id
    // A blank or whitespace-only token skips the IO call. The blob store must still exist.
    if (token.isBlank()) {
        owner.applyUpdate(ClearMessageAction(owner, 16))
        return
    }
    val result = withContext(Dispatchers.IO) {
        createStoredItem(blobStore, token, port, flags, uuid)
    }
    owner.handleResult(result, null)
}
