package app.messaging;

import kotlin.jvm.internal.Intrinsics;

/**
 One buddy as the list shows it.

 @property userId the buddy's user id
 @property displayName the buddy's display name
 @property handle the buddy's @handle
 @property presence the buddy's presence text
 @property accepted whether the buddy has been accepted
 */
public final class Buddy {
	public final long userId;
	public final String displayName;
	public final String handle;
	public final String presence;
	public final boolean accepted;
	
	public Buddy(long userId, String displayName, String handle, String presence, boolean accepted) {
		// Only displayName and handle go through checkNotNullParameter. hashCode also calls a method on presence,
		// so presence must not be null either.
		Intrinsics.checkNotNullParameter(displayName, "displayName");
		Intrinsics.checkNotNullParameter(handle, "handle");
		this.userId = userId;
		this.displayName = displayName;
		this.handle = handle;
		this.presence = presence;
		this.accepted = accepted;
	}
	
	public final String getHandle() { return this.handle; }
	
	public final long getUserId() { return this.userId; }
	
	public boolean equals(Object other) {
		if (this == other) return true;
		else if (!(other instanceof Buddy)) return false;
		else {
			Buddy that = (Buddy) other;
			// Every field takes part, so the same user with a changed presence or accepted flag is
			// a different value.
			if (this.userId != that.userId) return false;
			else if (!Intrinsics.areEqual(this.displayName, that.displayName)) return false;
			else if (!Intrinsics.areEqual(this.handle, that.handle)) return false;
			else if (!Intrinsics.areEqual(this.presence, that.presence)) return false;
			else return this.accepted == that.accepted;
		}
	}
	
	public int hashCode() {
		int result = Long.hashCode(this.userId);
		result = result * 31 + this.displayName.hashCode();
		result = result * 31 + this.handle.hashCode();
		result = result * 31 + this.presence.hashCode();
		// Boolean.hashCode gives 1231 for true and 1237 for false.
		return result * 31 + Boolean.hashCode(this.accepted);
	}
	
	public String toString() {
		StringBuilder builder = (new StringBuilder()).append("Buddy(userId=").append(this.userId).append(", displayName=").append(this.displayName).append(", handle=").append(this.handle).append(", presence=").append(this.presence).append(", accepted=");
		return builder.append(this.accepted).append(')').toString();
	}
}
