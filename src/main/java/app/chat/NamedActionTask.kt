package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.namedActionTask(peerAci: String) {
    val accountKeyStore = account ?: return
    withContext(Dispatchers.IO) { removeStoryCoroutine(accountKeyStore, peerAci) }
    dispatch { ChatUiEffect.RestoredOrderMode(peerAci) }
}
