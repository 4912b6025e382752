package app.chat

import androidx.compose.runtime.MutableState

/**
 * A tap on the board square [owner] (BoxGridContent builds one per square). A move is a path of
 * squares ([controller] names the squares of a move; one square in tic-tac-toe and reversi, from
 * and to in chess, the stops of a checkers move): the tap extends the squares picked so far in
 * [selection]. A path that is one of the legal [moves] is played through [onCellClick]; one that
 * ends several moves (a pawn reaching the last rank) puts them in [pending] for the choice of
 * piece. A tap that starts or continues no legal move is refused: the picked squares are dropped
 * and nothing is sent.
 */
class CellClickAction(
    private val owner: String?,
    private val moves: List<String>,
    private val controller: Any?,
    private val onCellClick: (String) -> Unit,
    private val selection: MutableState<List<String>>,
    private val pending: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        val square = owner ?: return
        @Suppress("UNCHECKED_CAST")
        val squaresOf = controller as (String) -> List<String>
        val path = selection.value + square
        val ending = moves.filter { squaresOf(it) == path }
        when {
            ending.size == 1 -> {
                selection.value = emptyList()
                pending.value = emptyList()
                onCellClick(ending[0])
            }
            ending.size > 1 -> {
                selection.value = path
                pending.value = ending
            }
            moves.any { squaresOf(it).let { s -> s.size > path.size && s.subList(0, path.size) == path } } -> selection.value = path
            moves.any { squaresOf(it).firstOrNull() == square } -> selection.value = listOf(square)
            else -> selection.value = emptyList()
        }
    }
}
