package app.games

import tictactoe.GameType

/** The openings of a board [game], each a name and its moves (MultiTask 2 steps through them). */
class OpeningBook(@JvmField val game: GameType, @JvmField val openings: List<Pair<String, List<String>>>)
