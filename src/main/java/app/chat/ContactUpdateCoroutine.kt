/*
 * Sends a report off the main thread through ReportMessageCoroutine's body, then shows card_sent
 * or card_send_failed through ErrorMessageAction.
 */
package app.chat

import app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun contactUpdateCoroutine(
    owner: MessengerViewModel,
    handle: String?,
    shareable: Long,
    newUser: ChatRecord,
    chat: Boolean,
    fingerprint: String?,
) {
    val session = owner.account ?: return
    // The report runs directly through invokeSuspend, and only its Result's failure flag decides
    // which text shows.
    val result = withContext(Dispatchers.IO) {
        sendMessage2(session, handle, shareable, newUser, chat, fingerprint)
    }
    // Tag 13 marks this message, while the story report in ErrorDisplayCoroutine uses 14.
    owner.reduceState(
        ErrorMessageAction(
            if (!result.isFailure) owner.getString(R.string.card_sent) else owner.getString(R.string.card_send_failed),
            13,
        ),
    )
}

/** ReportMessageCoroutine's body: the report of [handle]'s message to the relay; a failure comes back in the result. */
@Suppress("UNCHECKED_CAST")
private fun sendMessage2(session: ChatSession, handle: String?, shareable: Long, reason: ChatRecord, include: Boolean, note: String?): Result<*> =
    ReportMessageCoroutine(session, handle, shareable, reason, include, note, null).invokeSuspend(Unit) as Result<*>
