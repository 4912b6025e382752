package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.pageTimestampSync(pageIndex: Int) {
    // Returns quietly, loading nothing, when the account, state, open chat or peer is missing.
    val s = account ?: return
    val cs = currentState() ?: return
    val chat = cs.openChat ?: return
    val peerId = chat.peerId ?: return
    val result = withContext(Dispatchers.IO) {
        loadPage(s, peerId, pageIndex)
    }
    reduceState(
        MessageUpdateFunction(s, peerId, chat, result, this),
    )
}
