package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thrown when a named vault record cannot be opened.
 */
public final class VaultRecordException extends Exception {
    public VaultRecordException(String name, Exception cause) {
        // A static helper builds the message because the call to super must be the first
        // statement.
        super(message(name), cause);
    }

    private static String message(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return "the vault record '" + name + "' did not open";
    }
}
