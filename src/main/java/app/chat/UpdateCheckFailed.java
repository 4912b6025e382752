package app.chat;

/**
 * What UpdateCheckCoroutine gives when no update source returned a release.
 */
public final class UpdateCheckFailed implements MnemonicException {
    public static final UpdateCheckFailed INSTANCE = new UpdateCheckFailed();

    private UpdateCheckFailed() {
    }

    @Override
    public final String toString() {
        return "UpdateCheckFailed";
    }
}
