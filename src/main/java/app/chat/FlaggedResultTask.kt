package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tictactoe.GameType

/**
 * The new-game picker's start (ChessBoardContent 0): a game of [type] with the peer of [chat],
 * [goFirst] saying who moves first (MessengerViewModel.startGame). The continuation R8 kept is
 * not used.
 */
class FlaggedResultTask(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val type: GameType,
    private val goFirst: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.startGame(chat, type, goFirst)
}
