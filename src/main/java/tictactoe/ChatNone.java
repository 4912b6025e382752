package tictactoe;

/**
 * The outcome of a game that is still going on: nobody has won and it is not drawn.
 */
public final class ChatNone implements GameOutcome {

    public static final ChatNone INSTANCE = new ChatNone();

    private ChatNone() {
        super();
    }

    @Override
    public final String toString() {
        return "None";
    }
}
