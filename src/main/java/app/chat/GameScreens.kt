@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tictactoe.GameType

/**
 * The games of a one-to-one chat: a "New game" button that opens the picker (game type and who
 * goes first, as NewGameContent lays it out), and the board of the chat's latest game. Nothing in
 * a group chat (games are for one-to-one chats).
 */
@Composable
fun ChatGames(viewModel: MessengerViewModel, chat: Chat) {
    if (chat.peerId == null) return
    var picking by remember(chat.threadId) { mutableStateOf(false) }
    if (picking) {
        NewGamePicker({ type, goFirst ->
            viewModel.startGame(type, goFirst)
            picking = false
        }, { picking = false })
    } else {
        TextButton({ picking = true }, Modifier.testTag("new-game-open")) { Text("New game") }
    }
    // The latest game posted in the thread is the open one.
    val game = chat.lines.filterIsInstance<ChatEntry>().lastOrNull { it.game != null }?.game
    if (game != null) GameBoard(viewModel, game)
}

/** Picks the game type and who goes first; [onStart] gets both, [onCancel] closes the picker. */
@Composable
fun NewGamePicker(onStart: (GameType, Boolean) -> Unit, onCancel: () -> Unit) {
    var type by remember { mutableStateOf(GameType.TICTACTOE) }
    var goFirst by remember { mutableStateOf(true) }
    Column(Modifier.testTag("new-game"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (entry in GameType.values()) {
            Row(
                Modifier.fillMaxWidth().clickable { type = entry }.testTag("new-game-" + entry.tag),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(type == entry, { type = entry })
                Text(GameRules.gameName(entry), fontSize = 15.sp)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ChoiceButton("I go first", goFirst, { goFirst = true }, Modifier.weight(1f), "new-game-first")
            ChoiceButton("You go first", !goFirst, { goFirst = false }, Modifier.weight(1f), "new-game-second")
        }
        Text(
            "Moves travel inside your messages, like everything else here. Their first move accepts the game; they can decline it instead.",
            fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row {
            TextButton({ onStart(type, goFirst) }, Modifier.testTag("new-game-start")) { Text("Start") }
            TextButton(onCancel, Modifier.testTag("new-game-cancel")) { Text(stringResource(app.R.string.cancel)) }
        }
    }
}

/** A button that shows whether its choice is the selected one. */
@Composable
private fun ChoiceButton(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier, tag: String) {
    TextButton(onClick, modifier.testTag(tag)) { Text(if (selected) "• $label" else label) }
}

/**
 * The board of [game]: one cell per square, in rows; a tap on a square that is one of the legal
 * moves (only on my turn) plays it. Each piece shows its side's name (X/O, white/black...). Above
 * the board: the game's name and whose turn it is, or its result once finished.
 */
@Composable
fun GameBoard(viewModel: MessengerViewModel, game: ChatState) {
    val board = game.info?.toBoard() ?: return
    val legal = game.legalMoves()
    Column(Modifier.padding(vertical = 8.dp).testTag("game-board")) {
        val status = when {
            game.isFinished() -> GameRules.resultText(game)
            game.isMyTurn() -> "Your move"
            else -> "Their move"
        }
        Text(GameRules.gameName(game.type) + ": " + status, Modifier.testTag("game-status"))
        for (row in 0 until board.rows) {
            Row {
                for (column in 0 until board.columns) {
                    val index = board.columns * row + column
                    val square = board.squares[index] as String?
                    val piece = board.cells[index] as tictactoe.Piece?
                    val playable = square != null && square in legal
                    Box(
                        Modifier.size(40.dp).border(1.dp, MaterialTheme.colorScheme.outline)
                            .clickable(enabled = playable) { viewModel.playMove(game.id, square!!) }
                            .testTag("cell-" + (square ?: index.toString())),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (piece != null) Text(GameRules.sideName(game.type, piece.side))
                    }
                }
            }
        }
    }
}
