package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends an answer for [reply] off the main thread and posts the outcome. */
suspend fun MessengerViewModel.answerConfirmJob(reply: Chat, eventId: String, payload: String) {
    val chat = account ?: return
    val ok = withContext(Dispatchers.IO) { saveEventRequest(reply, chat, eventId, payload) }
    // A null message reports success; a failed send posts the retry text instead.
    postUpdate(chat, reply.threadId,
        if (ok) null else "Your answer reached nobody. Nothing changed; try again.")
}
