package app.messaging;

/**
 Thrown when the chosen email provider isn't accepted.

 @see ServiceStatusException
 */
public final class EmailProviderRejectedException extends ProtocolException {
	/**
	 * A single shared instance that callers throw or compare against, instead of building a new
	 * one each time.
	 */
	public static final EmailProviderRejectedException EMAIL_PROVIDER_REJECTED =
		new EmailProviderRejectedException("that email provider isn't accepted");
	
	/**
	 Construct an exception.

	 @param message text saying what the problem is
	 */
	public EmailProviderRejectedException(String message) { super(message); }
}
