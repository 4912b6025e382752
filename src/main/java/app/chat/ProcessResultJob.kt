/*
 * Runs SyncBuddiesTask for the current account on the IO dispatcher. ActionBuilder(15) is reduced
 * before the task starts, CollectionAction follows a success and ErrorAction2 follows a failure.
 * Nothing happens without an account.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** ScreenActions 5: the contact list is kept on this device only (SyncBuddiesTask). */
class ProcessResultJob(
    private val game: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Launching the object as a coroutine body and calling run directly take the same path.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        val account = game.account ?: return
        game.reduceState(
            ActionBuilder(15),
        )
        val task =
            SyncBuddiesTask(
                account,
                null,
            )
        val result = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?) as Result<*>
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
                ErrorAction2(
                    game,
                    e,
                    14,
                ),
            )
        }
    }
}
