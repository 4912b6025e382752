@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tictactoe.Board
import tictactoe.GameType
import tictactoe.Piece
import tictactoe.PieceKind
import tictactoe.Side

// Part of the ScreenComposables facade: the games of a one-to-one chat, written from their callers
// around the tree's pieces: NewGameContent (the new-game picker), ChessBoardContent (its start and
// the promotion row), BoxGridContent (the board's
// grid, with CellClickAction per square), ChatEventSender with EventSender (a move or an ending
// sent and checked), GameActionSender and StateValueAction (the endings, resign confirmed).

/**
 * The games of a one-to-one chat: "New game" opens the picker (game type and who goes first),
 * and the chat's latest game shows as its board with the endings it allows. Nothing in a group
 * chat (games are for one-to-one chats).
 */
@Composable
fun ChatGames(viewModel: MessengerViewModel, chat: Chat) {
    if (chat.peerId == null) return
    val picking = remember(chat.threadId) { mutableStateOf(false) }
    if (picking.value) {
        val type = remember { mutableStateOf(GameType.TICTACTOE) }
        val goFirst = remember { mutableStateOf(true) }
        NewGameContent(1, type, goFirst).invoke(currentComposer, 0)
        // The start (ChessBoardContent 4) hands the choice to ChessBoardContent 0, which starts the
        // game and closes the picker.
        val onStart = remember(chat, picking) { ChessBoardContent(chat, viewModel, picking, 0) }
        Row {
            ChessBoardContent(onStart, type, goFirst).invoke(currentComposer, 0)
            TextButton({ picking.value = false }, Modifier.testTag("new-game-cancel")) { Text(stringResource(app.R.string.cancel)) }
        }
    } else {
        TextButton({ picking.value = true }, Modifier.testTag("new-game-open")) { Text("New game") }
    }
    // The latest game posted in the thread is the open one.
    val game = chat.lines.filterIsInstance<ChatEntry>().lastOrNull { it.game != null }?.game ?: return
    @Suppress("UNCHECKED_CAST")
    val onMove = remember(chat, game) { EventSender(ChatEventSender(viewModel, chat, 1), game, 0) } as (String) -> Unit
    @Suppress("UNCHECKED_CAST")
    val onEnding = remember(chat, game) { EventSender(ChatEventSender(viewModel, chat, 2), game, 1) } as (String) -> Unit
    val confirming = remember(game) { mutableStateOf(false) }
    gameBoard(game, game.isMyTurn(), onMove)
    if (confirming.value) {
        Row {
            Text("Resign this game?", Modifier.padding(top = 12.dp))
            @Suppress("UNCHECKED_CAST")
            val resign = remember(onEnding) { StateValueAction(onEnding, confirming, 2) } as () -> Unit
            TextButton(resign, Modifier.testTag("game-resign-confirm")) { Text("Resign") }
            TextButton({ confirming.value = false }) { Text(stringResource(app.R.string.cancel)) }
        }
    } else {
        gameActionButtons(game, onEnding) { confirming.value = true }
    }
}

/**
 * The board of [game] (ComposeWrapper restarts it): whose move it is or how it ended, the grid
 * (BoxGridContent; the own side at the bottom in chess and checkers), and while a pawn waits on
 * the last rank, the choice of piece. Only when [enabled] (my move) are the legal moves playable;
 * a move picked on the grid goes to [onMove].
 */
@Composable
fun gameBoard(game: ChatState, enabled: Boolean, onMove: (String) -> Unit) {
    val board: Board = game.info?.toBoard() ?: return
    val selection = remember(game) { mutableStateOf(emptyList<String>()) }
    val pending = remember(game) { mutableStateOf(emptyList<String>()) }
    @Suppress("UNCHECKED_CAST")
    val moves = if (enabled) game.legalMoves() as List<String> else emptyList()
    val squaresOf = remember(game.type) { { move: String -> moveSquares(game.type, move) } }
    // The squares that go on from those picked so far (with none picked: where moves start).
    val picked = selection.value
    val highlighted = moves.mapNotNullTo(HashSet()) { move ->
        squaresOf(move).takeIf { it.size > picked.size && it.subList(0, picked.size) == picked }?.get(picked.size)
    }
    val mirrored = game.me == Side.SECOND && (game.type == GameType.CHESS || game.type == GameType.CHECKERS)
    Column(Modifier.padding(vertical = 8.dp).testTag("game-board")) {
        val status = when {
            game.isFinished() -> GameRules.resultText(game)
            game.isMyTurn() -> "Your move"
            else -> "Their move"
        }
        Text(GameRules.gameName(game.type) + ": " + status, Modifier.testTag("game-status"))
        BoxWithConstraints {
            BoxGridContent(board, mirrored, game, highlighted, moves, squaresOf, selection, onMove, pending)
                .invoke(this, currentComposer, 0)
        }
        // The choice of piece for a pawn on the last rank (ChessBoardContent 3): one button per
        // move, "promote-q"...
        if (pending.value.isNotEmpty()) {
            ChessBoardContent(pending, selection, onMove).invoke(currentComposer, 0)
        }
    }
}

/** The squares a move names, in the order they are picked: one, from and to, or a checkers move's stops. */
private fun moveSquares(type: GameType, move: String): List<String> = when (type) {
    GameType.CHESS -> if (move.length >= 4) listOf(move.substring(0, 2), move.substring(2, 4)) else listOf(move)
    GameType.CHECKERS -> move.split('-', 'x')
    else -> listOf(move)
}

/** One square of the grid BoxGridContent lays out: ActionButton.BoardSquare draws it. */
@Composable
fun BoardCell(
    type: GameType, board: Board, row: Int, column: Int, square: String?, piece: Piece?, size: Float,
    selected: Boolean, highlighted: Boolean, onClick: () -> Unit,
) {
    BoardSquare(board, piece, row, column, square, type, size, selected, highlighted, onClick)
}

/** A piece [size] wide: the chess figures, a checkers man or king, a reversi disc, X or O. */
@Composable
fun ChessPiece(type: GameType, piece: Piece, size: Float) {
    val first = piece.side == Side.FIRST
    val glyph = when (piece.kind) {
        PieceKind.KING -> if (type == GameType.CHESS) (if (first) "♔" else "♚") else "◉"
        PieceKind.QUEEN -> if (first) "♕" else "♛"
        PieceKind.ROOK -> if (first) "♖" else "♜"
        PieceKind.BISHOP -> if (first) "♗" else "♝"
        PieceKind.KNIGHT -> if (first) "♘" else "♞"
        PieceKind.PAWN -> if (first) "♙" else "♟"
        PieceKind.MARK -> GameRules.sideName(type, piece.side)
        else -> "●"
    }
    val color = if (type == GameType.CHESS || type == GameType.TICTACTOE) Color.Unspecified
    else if (first) Color(0xFF202124) else Color(0xFFF1F3F4)
    Text(glyph, color = color, fontSize = (size * 0.6f).sp)
}

/** One of a pair of choices (who goes first): filled while it is the chosen one. */
@Composable
fun ChoiceButton(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    icon: ImageVector? = null,
) {
    if (selected) Button(onClick, modifier.testTag(testTag)) { Text(label) }
    else OutlinedButton(onClick, modifier.testTag(testTag)) { Text(label) }
}
