/*
 * Sends a chat item through CheckStatusTask on the IO dispatcher and posts the outcome for its
 * thread via MessengerViewModel.postUpdate. A reported delivery posts a null message, otherwise a
 * retry prompt. It returns silently without a signed-in account or a peer id on the item.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The secondary constructor passes its gameId and moveName on as playerName and moveId, in that
 * order.
 */
class ValidateMoveJob(
    private val game: MessengerViewModel,
    private val move: Chat,
    private val playerName: String,
    private val moveId: String,
) : suspend (CoroutineScope) -> Unit {
    /** The shape ChatEventSender launches it in (the continuation is the launch's own). */
    constructor(game: MessengerViewModel, move: Chat, gameId: String, moveName: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(game, move, gameId, moveName)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val room = game.account ?: return
        val peerId = move.peerId ?: return
        val task = CheckStatusTask(room, move, playerName, moveId, peerId, null)
        val delivered =
            withContext(
                Dispatchers.IO,
                task as suspend CoroutineScope.() -> Any?,
            ) as Boolean
        val viewModel: MessengerViewModel = game
        val account: ChatSession = room
        val threadId: String = move.threadId
        // postUpdate is called in both cases; only the message passed differs.
        val errorMessage: String? =
            if (delivered) {
                null
            } else {
                "That move did not reach them, so it was not played. Try again."
            }
        MessengerViewModel.postUpdate(
            viewModel,
            account,
            threadId,
            errorMessage,
        )
    }
}
