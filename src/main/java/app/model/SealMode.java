package app.model;

/**
 * Callers that rely on ordinal() see 0 and 1 in declaration order, so reordering changes them.
 */
public enum SealMode {
    SEALED,
    ENVELOPE
}
