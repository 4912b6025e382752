package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends an answer for [reply] off the main thread and posts the outcome. */
suspend fun MessengerViewModel.answerConfirmJob(reply: Chat, eventId: String, payload: String) {
    val chat = account ?: return
    val ok = withContext(Dispatchers.IO) { saveEventRequest(reply, chat, eventId, payload) }
    // A null message reports success; a failed send posts the retry text instead.
    MessengerViewModel.postUpdate(this, chat, reply.threadId,
        if (ok) null else "Your answer reached nobody. Nothing changed; try again.")
}

/** The answer sent by the tree's SaveEventRequest (ChatSession.answerRsvp): whether it reached anyone. */
private suspend fun CoroutineScope.saveEventRequest(reply: Chat, session: ChatSession, eventId: String, answer: String): Boolean =
    (SaveEventRequest(reply, session, null, eventId, answer) as suspend CoroutineScope.() -> Any?).invoke(this) as Boolean
