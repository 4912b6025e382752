package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectSessionJob(
    private val game: MessengerViewModel,
    private val roomCode: String,
) {
    suspend fun run() {
        // With no account the job ends silently.
        val session = game.account ?: return
        val result = withContext(Dispatchers.IO) { StatusUpdateTask(session, roomCode).run() }
        // A result holds a value or an exception, so only one branch runs.
        result.getOrNull()?.let { game.reduceState(ErrorMessageAction(game, it)) }
        result.exceptionOrNull()?.let { throwable ->
            game.reduceState(
                app.onboarding.ErrorAction2(game, throwable, 10),
            )
        }
    }
}
