package app.chat

import app.messaging.Buddy
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * Removes the contact [userId] (ItemLoader): out of the stored roster and out of the account set
 * (AccountSession.clearEntry, synced to the own devices), then the contacts are loaded again. The
 * messenger API has no call that drops a buddy, so a roster the relay keeps gives the contact back
 * on the reload; [handle] is the contact's as the home showed it.
 */
class DeleteAndReloadCoroutine(private val session: ChatSession, private val userId: Long, private val handle: String?) :
    suspend (CoroutineScope) -> Result<List<Buddy>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<Buddy>> = runCatching {
        val (roster, manual) = session.store.loadRoster()
        val kept = JSONArray()
        for (i in 0 until roster.length()) roster.getJSONObject(i).takeIf { it.optLong("id") != userId }?.let { kept.put(it) }
        session.store.saveRoster(kept, manual)
        session.messageSender.clearEntry(userId)
        runCatching { session.messageSender.syncPending() }
        session.loadContacts()
    }
}
