package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessResultJob(
    private val game: MessengerViewModel,
) {
    suspend fun run() {
        val account = game.account ?: return
        // This update is sent before the sync, whatever the sync's outcome.
        game.reduceState(
            ActionBuilder(15),
        )
        val task =
            SyncBuddiesTask(
                account,
            )
        val result = withContext(Dispatchers.IO) { task.run() }
        // Success and failure each send their own update; only one of them runs.
        if (result.isSuccess) {
            game.reduceState(
                CollectionAction(
                    game,
                    7,
                ),
            )
        }
        val e = result.exceptionOrNull()
        if (e != null) {
            game.reduceState(
                app.onboarding.ErrorAction2(
                    game,
                    e,
                    14,
                ),
            )
        }
    }
}
