package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.clearItemTask(peerAci: String) {
    val accountKeyStore = account ?: return
    val apiResult = withContext(Dispatchers.IO) {
        // Exceptions are captured here, so exactly one of the two dispatches below runs.
        runCatching { updateNameRequest(accountKeyStore, peerAci) }
    }
    if (apiResult.isSuccess) {
        dispatch { ChatUiEffect.GroupsLoaded(this@clearItemTask) }
    }
    apiResult.exceptionOrNull()?.let { error ->
        dispatch { ChatUiEffect.CopyMessage(error, this@clearItemTask) }
    }
}
