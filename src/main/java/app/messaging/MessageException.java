package app.messaging;

public final class MessageException extends ServiceException {
    public MessageException(String message) {
        // The message goes through e before super sees it; there is no cause.
        super(requireMessage(message), null);
    }

    private static String requireMessage(String message) {
        n2.j_2.e(message, "message");
        return message;
    }
}
