package app.messaging;

/**
 The fetch state of the feed's bundle.

 - [NEVER]: no answer is on record.
 - [CURRENT]: the bundle on hand is up to date with the server.
 - [UNREACHABLE]: the feed server couldn't be reached.
 - [FAILED]: the feed server answered but the response is unusable.
 - [NOT_READY]: the server answered that the bundle isn't ready yet.
 - [NOT_OFFERED]: the server doesn't offer a bundle.
 - [REFUSED]: the server's bundle was too large or failed verification.

 @see BundleCache
 */
public enum CacheStatus {
	/**
	 * Saved to meta by name. Renaming a constant makes previously saved state read back as NEVER.
	 */
	NEVER,
	
	CURRENT,
	
	UNREACHABLE,
	
	FAILED,
	
	NOT_READY,
	
	NOT_OFFERED,
	
	REFUSED,
}
