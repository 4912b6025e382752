/*
 * Raised for an unknown route, e.g. path "/x" gives the message "no such route: /x".
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class NoRouteException extends ServiceException {

    public final String path;

    public NoRouteException(String path) {
        super("no such route: ".concat(requirePath(path)), null);
        this.path = path;
    }

    /**
     * Checks path first, so a null fails with its parameter name rather than inside concat.
     */
    private static String requirePath(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return path;
    }
}
