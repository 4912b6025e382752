package app.chat

import app.model.WireCodec2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.pageTimestampSync(pageIndex: Int) {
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

/** Sets the disappearing-message timer of the chat with [peerId] to [seconds] (0 turns it off); a failure comes back in the result. */
private fun loadPage(session: ChatSession, peerId: Long, seconds: Int): Result<Unit> =
    runCatching { session.messageSender.store.setDisappearTimer(seconds, WireCodec2.userKey(peerId)) }
