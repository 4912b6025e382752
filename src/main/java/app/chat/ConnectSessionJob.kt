/*
 * Runs StatusUpdateTask for the signed-in account and room code on the IO dispatcher, then reduces
 * its Result into the view model's state: a success value through ErrorMessageAction, a failure
 * through ErrorAction2.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Sets this account's status on the relay (LaunchActionTask 0, the presence selector). */
class ConnectSessionJob(
    private val game: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val roomCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = game.account ?: return
        @Suppress("UNCHECKED_CAST")
        val result = withContext(Dispatchers.IO, StatusUpdateTask(session, roomCode, null) as suspend CoroutineScope.() -> Any?) as Result<String>
        // A Result holds either a value or an exception, so at most one of these two reductions
        // runs.
        result.getOrNull()?.let { game.reduceState(ErrorMessageAction(game, it)) }
        result.exceptionOrNull()?.let { throwable ->
            game.reduceState(ErrorAction2(game, throwable, 10))
        }
    }
}
