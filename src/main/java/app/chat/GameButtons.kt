@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tictactoe.Board
import tictactoe.GameType
import tictactoe.Piece

// Part of the ActionButton facade: a square of a game board and the buttons that end a game,
// written from their callers (BoardSquareRestart and ComposeCallbackWrapper restart them).

/**
 * One square of [board], [size] wide: dark or light (tic-tac-toe cells are all light), ringed
 * while picked ([selected]) or while a legal move goes on from it ([highlighted]), with its
 * [piece]. A tap runs [onClick] (the board's CellClickAction, which refuses what is no move).
 */
@Composable
fun BoardSquare(
    board: Board, piece: Piece?, row: Int, column: Int, square: String?, type: GameType, size: Float,
    selected: Boolean, highlighted: Boolean, onClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    val dark = type != GameType.TICTACTOE && (row + column) % 2 == 1
    val ring = when {
        selected -> Modifier.border(2.dp, colors.primary)
        highlighted -> Modifier.border(2.dp, colors.tertiary)
        else -> Modifier.border(Dimens.hairline.dp, Color(ColorValues.outline))
    }
    Box(
        Modifier.size(size.dp).background(if (dark) Color(0xFF8D6E63) else Color(0xFFEFEBE9)).then(ring)
            .clickable(onClick = onClick).testTag("cell-" + (square ?: "")),
        contentAlignment = Alignment.Center,
    ) {
        if (piece != null) ChessPiece(type, piece, size)
    }
}

/**
 * The endings [game] allows me now (GameRules.canEnd), each a button: decline an invitation,
 * cancel my own before they moved, offer a draw, accept or decline theirs; they go to [onEnding]
 * through GameActionSender. Resign asks first: [onResign] opens the question.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun gameActionButtons(game: ChatState, onEnding: (String) -> Unit, onResign: () -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing.dp)) {
        // GameActionSender's codes: 2 draw-accept, 3 draw-decline, 4 decline, 5 cancel, 6 (any
        // other) draw-offer.
        for ((code, ending) in listOf(4 to "decline", 5 to "cancel", 6 to "draw-offer", 2 to "draw-accept", 3 to "draw-decline")) {
            if (!GameRules.canEnd(game, ending)) continue
            val send = remember(onEnding, code) { GameActionSender(code, onEnding) }
            val label = when (ending) {
                "decline" -> stringResource(app.R.string.button_decline)
                "cancel" -> stringResource(app.R.string.cancel)
                "draw-offer" -> stringResource(app.R.string.game_offer_draw)
                "draw-accept" -> "Accept the draw"
                else -> "Decline the draw"
            }
            TextButton({ send.invoke() }, Modifier.testTag("game-$ending")) { Text(label) }
        }
        if (GameRules.canEnd(game, "resign")) {
            TextButton(onResign, Modifier.testTag("game-resign")) { Text("Resign") }
        }
    }
}
