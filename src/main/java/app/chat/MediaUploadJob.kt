package app.chat

import app.messaging.Sent
import kotlin.coroutines.Continuation

/** What UriHandler 0 launches with a picked photo made ready (BridgeSupport.compressImage): mediaUploadJob. */
class MediaUploadJob(
    private val viewModel: MessengerViewModel,
    private val raw: ByteArray,
    private val width: Int,
    private val height: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() = viewModel.mediaUploadJob(raw, width, height)
}

/** Sends image bytes to the open chat off the main thread and dispatches the result or the error. */
suspend fun MessengerViewModel.mediaUploadJob(raw: ByteArray, width: Int, height: Int) {
    val chat = account ?: return
    val ready = currentState() ?: return
    // Without an open chat, nothing is sent and the state is left unchanged.
    val peer = ready.openChat ?: return
    // Dispatched before the upload starts, so the state changes while the bytes are sent.
    reduceState(ActionBuilder(9))
    val result = onIo(PhotoSendJob(peer, chat, raw, width, height, null))
    result.onSuccess { sent -> reduceState(ConversationStateUpdater(chat, peer, this, sent as Sent, peer.peerId)) }
    result.onFailure { e -> reduceState(FailureAction(this, e, 5)) }
}
