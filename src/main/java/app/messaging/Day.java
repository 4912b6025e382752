package app.messaging;

import kotlin.jvm.internal.Intrinsics;

/**
 One day's forecast.

 @property date the day's date
 @property high the day's high
 @property low the day's low
 @property sky the day's sky, or null
 */
public final class Day {
	public final String date;
	public final int high;
	public final int low;
	/**
	 * sky may be null, and hashCode then adds 0.
	 */
	public final Sky sky;
	
	public Day(String date, int high, int low, Sky sky) {
		this.date = date;
		this.high = high;
		this.low = low;
		this.sky = sky;
	}
	
	public boolean equals(Object other) {
		if (this == other) return true;
		else if (!(other instanceof Day)) return false;
		else {
			Day that = (Day) other;
			if (!Intrinsics.areEqual(this.date, that.date)) return false;
			else if (this.high != that.high) return false;
			else if (this.low != that.low) return false;
			else return this.sky == that.sky;
		}
	}
	
	public int hashCode() {
		int result = this.date.hashCode();
		// Integer.hashCode is the value itself, so a high of 21 adds 21.
		result = result * 31 + Integer.hashCode(this.high);
		result = result * 31 + Integer.hashCode(this.low);
		Sky daySky = this.sky;
		int skyHash;
		if (daySky == null) skyHash = 0;
		else skyHash = daySky.hashCode();
		return result * 31 + skyHash;
	}
	
	public String toString() {
		return "Day(date=" + this.date + ", high=" + this.high + ", low=" + this.low + ", sky=" + this.sky + ')';
	}
}
