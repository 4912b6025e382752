/*
 * Loads the account's buddy list and pending list and merges them into the SignedIn state.
 * ConnectTask and SnapshotLoader run one after the other on the IO dispatcher. When the buddy list
 * arrives, ChatMapLoader fetches two maps keyed by those user ids, and these are laid over the
 * existing avatars and previews. The pending list goes in through a second reduction. Each half is
 * skipped on its own when its Result failed, and nothing runs without an account.
 */
package app.chat

import app.messaging.Buddy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPlayerSessionsJob(
    private val game: MessengerViewModel,
) {
    suspend fun run() {
        val session = game.account ?: return
        val buddyResult = withContext(Dispatchers.IO, ConnectTask(session, null) as suspend CoroutineScope.() -> Any?) as Result<*>
        // Both loads finish before anything is reduced, so a slow buddy load also delays the
        // pending list.
        val pendingResult = withContext(Dispatchers.IO, SnapshotLoader(session, null) as suspend CoroutineScope.() -> Any?) as Result<*>
        val pending = pendingResult.getOrNull()
        val buddyList = buddyResult.getOrNull() as List<Buddy>?
        if (buddyList != null) {
            val userIds = buddyList.map { it.userId }
            // putAll lets a returned entry replace the stored one for the same user id, while ids
            // absent from the result keep their old values.
            val history =
                withContext(Dispatchers.IO, ChatMapLoader(session, ArrayList(userIds), null) as suspend CoroutineScope.() -> Any?) as Pair<
                    Map<Long, String>,
                    Map<Long, String?>,
                >
            game.reduceState { state ->
                // The contacts, with the avatars and last messages merged over the known ones.
                SignedIn.copy(
                    state, null, null, null, null, null, buddyList, true, null, null, null, null, false, null, null, null,
                    LinkedHashMap<Any?, Any?>(state.avatars).apply { putAll(history.first) },
                    LinkedHashMap<Any?, Any?>(state.previews).apply { putAll(history.second) },
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false,
                    null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, -6297601, 33554431,
                )
            }
        }
        // The groups, read from the relay, replace the stored list.
        (pending as List<*>?)?.let { groups ->
            game.reduceState { state ->
                SignedIn.copy(
                    state, null, null, null, null, null, null, false, null, null, null, null, true, groups, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null,
                    null, false, -393217, 33554431,
                )
            }
        }
    }
}
