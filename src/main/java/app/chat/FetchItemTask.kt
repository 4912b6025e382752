package app.chat

import app.messaging.MessengerClient
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the user [userId], whose messages stand as a chat request, a contact: their handle comes
 * from the relay's directory; with a roster kept by hand they join it under [name] (else their
 * display name, else the handle), else a buddy request goes to the relay; either way they join the
 * account set, as ResolveRecipientSuspend adds a contact. ItemRefresher and ErrorReportSuspend run it.
 */
class FetchItemTask(private val session: ChatSession, private val userId: Long, private val name: String?) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        val user = session.messengerClient.fetchUser(userId) ?: throw IllegalStateException("User $userId can't be loaded.")
        if (session.isAllowed()) {
            session.addContact(userId, user.handle, name ?: user.displayName.ifBlank { user.handle })
        } else {
            MessengerClient.addBuddy(session.messengerClient, user.handle)
        }
        session.messageSender.getLinkStore().addAccount(userId)
    }
}
