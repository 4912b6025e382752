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
    val result = withContext(Dispatchers.IO) {
        sendMessage2(session, handle, shareable, newUser, chat, fingerprint)
    }
    // Only failure or success matters here, and the result value is dropped. Without an account
    // nothing is reported.
    owner.reduceState(
        ErrorMessageAction(
            if (!result.isFailure) owner.getString(R.string.card_sent) else owner.getString(R.string.card_send_failed),
            13,
        ),
    )
}
