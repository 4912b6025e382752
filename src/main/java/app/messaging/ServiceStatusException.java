package app.messaging;

/**
 Thrown when the account service answers with a failing status code.

 @property statusCode the HTTP status code
 */
public final class ServiceStatusException extends ProtocolException {
	public final int statusCode;
	
	public ServiceStatusException(int statusCode) {
		// The code appears in the message, so 500 gives "the account service returned 500".
		super("the account service returned " + statusCode);
		this.statusCode = statusCode;
	}
}
