package tictactoe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The games the app plays. GameRules switches on the ordinal, so the order CHESS, CHECKERS,
 * REVERSI, TICTACTOE must stay. wire is the text a game message carries ("t"); tag is the suffix of
 * the "new-game-" test tag and uses the same text.
 */
public enum GameType {
    CHESS("chess", 1000),
    CHECKERS("checkers", 1000),
    REVERSI("reversi", 60),
    TICTACTOE("tictactoe", 9);

    public final String wire;
    public final String tag;
    /**
     * The longest log a game may have: every cell filled for tic-tac-toe and reversi (a side that
     * cannot move passes without a log entry), a generous bound for chess and checkers.
     */
    public final int maxMoves;

    /** All entries in declaration order. */
    public static final List ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    GameType(final String wire, final int maxMoves) {
        this.wire = wire;
        this.tag = wire;
        this.maxMoves = maxMoves;
    }

    /**
     * Returns the first entry whose wire text equals the argument, or null when none matches.
     */
    public static GameType fromId(final String wire) {
        for (GameType candidate : values()) {
            if (candidate.wire.equals(wire)) {
                return candidate;
            }
        }
        return null;
    }
}
