package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends image bytes to the open chat off the main thread and dispatches the result or the error. */
suspend fun MessengerViewModel.mediaUploadJob(raw: ByteArray, width: Int, height: Int) {
    val chat = account ?: return
    val ready = readyState() ?: return
    // Without an open chat, nothing is sent and the state is left unchanged.
    val peer = ready.openChat ?: return
    // Dispatched before the upload starts, so the state changes while the bytes are sent.
    reduceState(ActionBuilderPlaceholder(9))
    val result = withContext(Dispatchers.IO) { photoSendJob(peer, chat, raw, width, height) }
    result.onSuccess { sent -> reduceState(photoSendUpdate(chat, peer, this, sent, 0)) }
    result.onFailure { e -> reduceState(FailureAction(this, e, 5)) }
}
