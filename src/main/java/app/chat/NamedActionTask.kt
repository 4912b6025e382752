package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.namedActionTask(peerAci: String) {
    val accountKeyStore = account ?: return
    withContext(Dispatchers.IO) { removeStoryCoroutine(accountKeyStore, peerAci) }
    dispatch { ChatUiEffect.RestoredOrderMode(peerAci) }
}

/** RemoveStoryCoroutine's body: drops the thread [threadId]'s cached and stored history and pins. */
private fun removeStoryCoroutine(session: ChatSession, threadId: String) {
    RemoveStoryCoroutine(session, threadId, null).invokeSuspend(Unit)
}
