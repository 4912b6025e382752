package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stops the running session, then reloads the credentials and rejoins the open chat. */
private suspend fun MessengerViewModel.reconnectCoroutine(){
    // Cancelled first so the settings watcher stops before credentials reload.
    session?.cancel()
    session = null
    val settings = withContext(Dispatchers.IO) { loadCredentials(this@reconnectCoroutine) }
    // Cleared whether or not the reload and the checks below succeed.
    closed = null
    reduceState(ProgressAction(12))
    val s = account ?: return
    val st = currentState() ?: return
    val ch = st.openChat ?: return
    // Missing credentials and a chat without a peer each post their own notice.
    if (settings == null) {
        reduceState(NoticeAction(this@reconnectCoroutine, 5))
        return
    }
    val peerId = ch.peerId
    if (peerId == null) {
        reduceState(NoticeAction(this@reconnectCoroutine, 6))
        return
    }
    reduceState(ProgressAction(13))
    val result = withContext(Dispatchers.IO) {
        rejoinChat(
            s,
            peerId,
            settings,
        )
    }
    result.onSuccess { value ->
        reduceState(
            ReconnectResultAction(
                s,
                ch,  this@reconnectCoroutine, value, 2,
            )
        )
    }
    result.onFailure { error ->
        reduceState(
            ErrorAction2(
                this@reconnectCoroutine,
                error,
                13,
            )
        )
    }
}
