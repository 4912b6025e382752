package app.model;

/** The kind of change a fold produced. */
public enum ChangeKind {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    NEW,
    REVISED,
    SETTLED,
    IGNORED;

    ChangeKind() {
    }
}
