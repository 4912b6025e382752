package app.messaging;

import kotlin.jvm.internal.Intrinsics;

/**
 One headline inside a [DailyBundle].

 @property title headline text
 @property url the headline's URL
 @property source outlet the headline is attributed to
 */
public final class Headline {
	public final String title;
	public final String url;
	public final String source;
	
	/**
	 * Nothing is checked here, but hashCode calls a method on title, url and source, so none of
	 * them may be null.
	 */
	public Headline(String title, String url, String source) {
		this.title = title;
		this.url = url;
		this.source = source;
	}
	
	public boolean equals(Object other) {
		if (this == other) return true;
		else if (!(other instanceof Headline)) return false;
		else {
			Headline that = (Headline) other;
			if (!Intrinsics.areEqual(this.title, that.title)) return false;
			else if (!Intrinsics.areEqual(this.url, that.url)) return false;
			else return Intrinsics.areEqual(this.source, that.source);
		}
	}
	
	public int hashCode() {
		int result = this.title.hashCode();
		result = result * 31 + this.url.hashCode();
		return result * 31 + this.source.hashCode();
	}
	
	public String toString() { return (new StringBuilder()).append("Headline(title=").append(this.title).append(", url=").append(this.url).append(", source=").append(this.source).append(')').toString(); }
}
