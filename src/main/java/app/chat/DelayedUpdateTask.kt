package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.delayedUpdateTask(id: Long) {
    val accountKeyStore = account ?: return
    withContext(Dispatchers.IO) { addToSetCoroutine(accountKeyStore, id) }
    // Scrolls only after the IO update returns; a null entity skips both.
    dispatch { ChatUiEffect.ScrollToBottom(accountKeyStore) }
}

/** AddToSetCoroutine's body: adds the author [id] to the stored story mutes. */
private fun addToSetCoroutine(session: ChatSession, id: Long) {
    AddToSetCoroutine(session, id, null).invokeSuspend(Unit)
}
