/*
 * ServiceException with one fixed user-facing message and no cause.
 */
package app.messaging;

public final class SendRefusedException extends ServiceException {
    public SendRefusedException() {
        super("Could not send. They need to message you or send you a new link.", null);
    }
}
