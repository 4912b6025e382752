package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun latestTimestampCoroutine(owner: MessengerViewModel, enabled: Boolean) {
    val session = owner.account ?: return
    // No IO runs unless an account, an open chat and its id are all present.
    val open = owner.currentState()?.openChat ?: return
    val chatId = open.id ?: return
    val result = withContext(Dispatchers.IO) {
        setVisibility(chatId, session, enabled)
    }
    owner.reduceState(StateUpdater(session, chatId, result, owner))
}
