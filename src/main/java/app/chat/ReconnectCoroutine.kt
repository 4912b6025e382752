package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ScanViewModelActionRef 3 (and MessengerViewModel.sendRecording): the voice recording
 * LoadSessionCoroutine started is stopped and sent to the open chat's peer. The continuation R8
 * kept is not used.
 */
class ReconnectCoroutine(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.reconnectCoroutine()
}

/** Stops the recording (RecorderStopper), then sends the take to the open chat (SendAudioJob). */
private suspend fun MessengerViewModel.reconnectCoroutine(){
    // Cancelled first so the length watcher stops before the recorder does.
    recordingWatch?.cancel()
    recordingWatch = null
    @Suppress("UNCHECKED_CAST")
    val settings = withContext(Dispatchers.IO, RecorderStopper(this, null) as suspend CoroutineScope.() -> Recording?)
    // Cleared whether or not the take and the checks below succeed.
    recording = null
    reduceState(ProgressAction(12))
    val s = account ?: return
    val st = currentState() ?: return
    val ch = st.openChat ?: return
    // A take too short and a chat without a peer each post their own notice.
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
    val result = onIo(SendAudioJob(s, peerId, settings, null))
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
