package app.chat;

/**
 * The outcome of an app update check, as UpdateCheckCoroutine returns it: Available (a newer
 * release and its source), UpToDateState (the source had nothing newer) or UpdateCheckFailed (no
 * source answered). LoadingStateUpdater keeps it in its target state. It has no members of its own.
 */
public interface MnemonicException {
}
