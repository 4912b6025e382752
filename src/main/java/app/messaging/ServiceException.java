/*
 * Checked base type for service failures, with a message and an optional cause.
 */
package app.messaging;

public abstract class ServiceException extends Exception {
    public ServiceException(String str) {
        super(str);
    }

    public ServiceException(String str, Throwable th) {
        super(str, th);
    }
}
