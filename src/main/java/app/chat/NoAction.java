package app.chat;

/**
 * What GameRules.resolveAction gives for an action it does not take: the game stays as it is.
 */
public final class NoAction implements ShareSheetMarker {
    public static final NoAction INSTANCE = new NoAction();

    private NoAction() {
    }

    @Override
    public final String toString() {
        return "NoAction";
    }
}
