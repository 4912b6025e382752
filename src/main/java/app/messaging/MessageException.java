/*
 * A ServiceException whose message must be non-null and which has no cause.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends ServiceException {
    public MessageException(String message) {
        super(requireMessage(message), null);
    }

    /**
     * Runs inside the super argument, so the null check happens before the superclass constructor.
     */
    private static String requireMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return message;
    }
}
