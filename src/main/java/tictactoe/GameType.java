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
    CHESS("chess"),
    CHECKERS("checkers"),
    REVERSI("reversi"),
    TICTACTOE("tictactoe");

    public final String wire;
    public final String tag;

    /** All entries in declaration order. */
    public static final List ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    GameType(final String wire) {
        this.wire = wire;
        this.tag = wire;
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
