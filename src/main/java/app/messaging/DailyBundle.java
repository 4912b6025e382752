package app.messaging;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 The signed daily bundle: news and the weather forecast, dated and
 timestamped.

 @see SignedBundle
 @property date the date the bundle describes
 @property made moment the bundle was made
 @property headlines headlines
 @property markets market readings
 @property weather one forecast per city
 @property site a linked site, or null
 @property siteNote a note on the site, or null
 @property post a linked post, or null
 @property notes notes
 */
public final class DailyBundle {
	public final String date;
	/**
	 * BundleCache keeps a held bundle over any fetched one with a smaller made.
	 */
	public final long made;
	public final List headlines;
	public final List markets;
	public final List weather;
	public final Link site;
	public final String siteNote;
	public final Link post;
	public final List notes;
	
	public DailyBundle(
		String date,
		long made,
		List headlines,
		List markets,
		List weather,
		Link site,
		String siteNote,
		Link post,
		List notes
	) {
		this.date = date;
		this.made = made;
		this.headlines = headlines;
		this.markets = markets;
		this.weather = weather;
		this.site = site;
		this.siteNote = siteNote;
		this.post = post;
		this.notes = notes;
	}
	
	public boolean equals(Object other) {
		if (this == other) return true;
		else if (!(other instanceof DailyBundle)) return false;
		else {
			DailyBundle that = (DailyBundle) other;
			if (!Intrinsics.areEqual(this.date, that.date)) return false;
			else if (this.made != that.made) return false;
			else if (!Intrinsics.areEqual(this.headlines, that.headlines)) return false;
			else if (!Intrinsics.areEqual(this.markets, that.markets)) return false;
			else if (!Intrinsics.areEqual(this.weather, that.weather)) return false;
			else if (!Intrinsics.areEqual(this.site, that.site)) return false;
			else if (!Intrinsics.areEqual(this.siteNote, that.siteNote)) return false;
			else if (!Intrinsics.areEqual(this.post, that.post)) return false;
			else return Intrinsics.areEqual(this.notes, that.notes);
		}
	}
	
	public int hashCode() {
		// date, headlines, markets, weather and notes must not be null; only site, siteNote and
		// post may be null.
		int result = this.date.hashCode();
		// Long.hashCode XORs the high and low halves. For example, made 5000000000 gives 1 ^
		// 705032704 = 705032705.
		result = result * 31 + Long.hashCode(this.made);
		result = result * 31 + this.headlines.hashCode();
		result = result * 31 + this.markets.hashCode();
		result = result * 31 + this.weather.hashCode();
		Link link = this.site;
		int postHash = 0;
		int part;
		if (link == null) part = 0;
		else part = link.hashCode();
		result = result * 31 + part;
		String note = this.siteNote;
		if (note == null) part = 0;
		else part = note.hashCode();
		result = result * 31 + part;
		link = this.post;
		if (link != null) postHash = link.hashCode();
		// The trailing * 31 makes room for the notes term that is added next.
		result = (result * 31 + postHash) * 31;
		result += this.notes.hashCode();
		return result;
	}
	
	public String toString() {
		return "Bundle(date=" + this.date + ", made=" + this.made + ", headlines=" + this.headlines + ", markets=" + this.markets + ", weather=" + this.weather + ", site=" + this.site + ", siteNote=" + this.siteNote + ", post=" + this.post + ", notes=" + this.notes + ')';
	}
}
