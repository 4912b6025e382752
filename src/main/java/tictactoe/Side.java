package tictactoe;

/**
 * The two sides of a game. FIRST moves first; wire is the text a game message carries for the
 * side ("first" or "second").
 */
public enum Side {
    FIRST("first"),
    SECOND("second");

    public final String wire;

    Side(final String wire) {
        this.wire = wire;
    }

    /** The side that plays against this one. */
    public final Side opponent() {
        return this == FIRST ? SECOND : FIRST;
    }

    /** The same as opponent(): the other of the two sides. */
    public final Side opposite() {
        return opponent();
    }

    /**
     * Returns the first entry whose wire text equals the argument, or null when none matches.
     */
    public static Side fromId(final String wire) {
        for (Side candidate : values()) {
            if (candidate.wire.equals(wire)) {
                return candidate;
            }
        }
        return null;
    }
}
