package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends off the main thread and reports a message only when it did not get through. */
private suspend fun MessengerViewModel.reachCheck(channel: Chat, input: String, text: String) {
    val c = account ?: return
    val peerId = channel.peerId ?: return
    val ok = withContext(Dispatchers.IO) {
        confirmDelivery(c, channel, input, text, peerId)
    }
    // A null message clears any earlier failure notice; only a failed delivery posts the retry
    // text.
    postUpdate(c, channel.threadId, if (ok) null else "That did not reach them, so nothing changed. Try again.")
}
