package app.chat

import app.messaging.Buddy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPlayerSessionsJob(
    private val game: MessengerViewModel,
) {
    suspend fun run() {
        val session = game.account ?: return
        val buddyResult = withContext(Dispatchers.IO) { ConnectTask(session).run() }
        // The two loads run one after the other, not in parallel.
        val pendingResult = withContext(Dispatchers.IO) { SnapshotLoader(session).run() }
        val pending = pendingResult.getOrNull()
        val buddyList = buddyResult.getOrNull() as List<Buddy>?
        if (buddyList != null) {
            val userIds = buddyList.map { it.userId }
            val history =
                withContext(Dispatchers.IO) {
                    ChatMapLoader(session, userIds).run()
                } as Pair<
                    Map<Long, String>,
                    Map<Long, String?>,
                >
            game.reduceState(
                DispatchLambda(
                    buddyList,
                    history.first,
                    history.second,
                    14,
                ),
            )
        }
        pending?.let { game.reduceState(ListAction(3, it)) }
    }
}
