package app.messaging;

import java.util.ArrayList;

/**
 The outcome of a removal.

 @property removed what was removed
 @property keptNonEmpty what was kept because it was not empty
 @property releasedBookmarks the bookmarks that were released
 */
public final class Removal {
	/**
	 * The lists are stored as passed, not copied. A later change to a caller's list alters this
	 * value's equals and hashCode.
	 */
	public final ArrayList removed;
	public final ArrayList keptNonEmpty;
	public final ArrayList releasedBookmarks;
	
	/**
	 Create a Removal.

	 @param removed what was removed
	 @param keptNonEmpty what was kept because it was not empty
	 @param releasedBookmarks the bookmarks that were released
	 */
	public Removal(ArrayList removed, ArrayList keptNonEmpty, ArrayList releasedBookmarks) {
		this.removed = removed;
		this.keptNonEmpty = keptNonEmpty;
		this.releasedBookmarks = releasedBookmarks;
	}
	
	/**
	 The value equality contract: two things are equal when their values are equal.

	 @param other the value to compare this with
	 @return true if the values are equal, false otherwise
	 */
	@Override
	public boolean equals(Object other) {
		// None of the three lists may be null, because equals and hashCode call methods on each of
		// them.
		if (this == other) return true;
		if (!(other instanceof Removal)) return false;
		Removal that = (Removal) other;
		if (!this.removed.equals(that.removed)) return false;
		if (!this.keptNonEmpty.equals(that.keptNonEmpty)) return false;
		if (!this.releasedBookmarks.equals(that.releasedBookmarks)) return false;
		return true;
	}
	
	/**
	 The hash code contract: equal values give equal hash codes.

	 @return this value's hash code
	 */
	@Override
	public int hashCode() {
		// Computed as 31*(31*h(removed)+h(keptNonEmpty))+h(releasedBookmarks). Three empty lists
		// each hash to 1, giving 1, then 32, then 993.
		int result = removed.hashCode();
		result = result * 31 + keptNonEmpty.hashCode();
		result = result * 31 + releasedBookmarks.hashCode();
		return result;
	}
	
	/**
	 Returns a short description of the value.

	 @return this value as readable text
	 */
	@Override
	public String toString() {
		return "Removal(removed=" + this.removed + ", keptNonEmpty=" + this.keptNonEmpty + ", releasedBookmarks=" + this.releasedBookmarks + ')';
	}
}
