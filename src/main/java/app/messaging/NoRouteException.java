package app.messaging;

public final class NoRouteException extends ServiceException {

    public final String path;

    public NoRouteException(String path) {
        // path goes through e before concatenation; "/x" gives "no such route: /x".
        super("no such route: ".concat(requirePath(path)), null);
        this.path = path;
    }

    private static String requirePath(String path) {
        n2.j_2.e(path, "path");
        return path;
    }
}
