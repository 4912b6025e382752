package app.messaging;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 The sky a weather reading reports, as the feed's "sky" field names it.

 - [name]: the word the feed uses for this sky; the lookup in BridgeDnsResolver.findByName matches it
   exactly, case included.

 @see CurrentWeather
 @see Day
 */
public enum Sky {
	CLEAR("clear"),
	
	PARTLY_CLOUDY("partly_cloudy"),
	
	CLOUDY("cloudy"),
	
	FOG("fog"),
	
	DRIZZLE("drizzle"),
	
	RAIN("rain"),
	
	SNOW("snow"),
	
	STORMS("storms");
	
	/**
	 * Every sky in declaration order; the lookup walks it and takes the first match.
	 */
	public static final EnumEntries<Sky> registry = EnumEntriesKt.enumEntries(values());
	
	public final String name;
	
	Sky(String name) {
		this.name = name;
	}
}
