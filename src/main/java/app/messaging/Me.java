/*
 * Holds the account's own identity as an immutable value; equality, hashing and the text form all
 * cover the user id, display name and handle together.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

/**
 The account's own identity.

 @property userId the account's user id
 @property displayName the account's display name
 @property handle the account's @handle
 */
public final class Me {
	public final long userId;
	public final String displayName;
	public final String handle;
	
	/**
	 * The constructor checks nothing, yet hashCode calls methods on displayName and handle, so
	 * both must be non-null.
	 */
	public Me(long userId, String displayName, String handle) {
		this.userId = userId;
		this.displayName = displayName;
		this.handle = handle;
	}
	
	public boolean equals(Object other) {
		if (this == other) return true;
		else if (!(other instanceof Me)) return false;
		else {
			Me that = (Me) other;
			if (this.userId != that.userId) return false;
			else if (!Intrinsics.areEqual(this.displayName, that.displayName)) return false;
			else return Intrinsics.areEqual(this.handle, that.handle);
		}
	}
	
	public int hashCode() {
		// A userId of 1, with displayName and handle each hashing to 0, gives (1*31+0)*31+0 = 961.
		int result = Long.hashCode(this.userId);
		result = result * 31 + this.displayName.hashCode();
		return result * 31 + this.handle.hashCode();
	}
	
	public String toString() {
		return "Me(userId=" + this.userId + ", displayName=" + this.displayName + ", handle=" + this.handle + ')';
	}
}
