package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Sends off the main thread and reports a message only when it did not get through. */
private suspend fun MessengerViewModel.reachCheck(channel: Chat, input: String, text: String) {
    val c = account ?: return
    val peerId = channel.peerId ?: return
    val ok = withContext(Dispatchers.IO) {
        confirmDelivery(c, channel, input, text, peerId)
    }
    // A null message clears any earlier failure notice; only a failed delivery posts the retry
    // text.
    MessengerViewModel.postUpdate(this, c, channel.threadId, if (ok) null else "That did not reach them, so nothing changed. Try again.")
}

/** The coroutine ChatEventSender launches for a game's ending (resign, draw offer, decline...): [reachCheck]. */
class ReachCheckCoroutine(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val gameId: String,
    private val ending: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.reachCheck(chat, gameId, ending)
}
