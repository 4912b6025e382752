package app.messaging;

import kotlin.jvm.internal.Intrinsics;

/**
 What the feed shows now: the held bundle or none, the cache status, the last
 answer moment.

 @property bundle the last fetched bundle, or null if none
 @property status the cache status
 @property answeredAt moment the feed server last answered, in epoch milliseconds, zero if never
 */
public final class Snapshot {
	/**
	 * bundle may be null, and equals and hashCode allow for that. status must not be null, since
	 * hashCode calls a method on it.
	 */
	public final DailyBundle bundle;
	public final CacheStatus status;
	public final long answeredAt;
	
	/**
	 Create a Snapshot.

	 @param bundle the last fetched bundle, or null if none
	 @param status the cache status
	 @param answeredAt moment the feed server last answered, in epoch milliseconds, zero if never
	 */
	public Snapshot(DailyBundle bundle, CacheStatus status, long answeredAt) {
		this.bundle = bundle;
		this.status = status;
		this.answeredAt = answeredAt;
	}
	
	/**
	 The value equality contract: two things are equal when their values are equal.

	 @param other the value to compare this with
	 @return true if the values are equal, false otherwise
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Snapshot)) return false;
		Snapshot that = (Snapshot) other;
		if (!Intrinsics.areEqual(this.bundle, that.bundle)) return false;
		// Enum constants are singletons, so comparing by identity is enough here.
		if (this.status != that.status) return false;
		if (this.answeredAt != that.answeredAt) return false;
		return true;
	}
	
	/**
	 The hash code contract: equal values give equal hash codes.

	 @return this value's hash code
	 */
	@Override
	public int hashCode() {
		// A null bundle adds 0, so snapshots with no bundle still hash consistently.
		int result = this.bundle == null ? 0 : this.bundle.hashCode();
		result = result * 31 + this.status.hashCode();
		// The 64-bit moment is folded into 32 bits by XOR-ing its high and low halves.
		result = result * 31 + Long.hashCode(this.answeredAt);
		return result;
	}
	
	/**
	 Returns a short description of the value.

	 @return this value as readable text
	 */
	@Override
	public String toString() {
		return "Snapshot(bundle=" + this.bundle + ", status=" + this.status + ", answeredAt=" + this.answeredAt + ')';
	}
}
