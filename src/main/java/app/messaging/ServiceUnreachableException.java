/*
 * Service error whose message prefixes the given cause with a fixed phrase.
 */
package app.messaging;

public final class ServiceUnreachableException extends ServiceException {
	public ServiceUnreachableException(String cause) {
		super("couldn't reach the account service: ".concat(cause));
	}
}
