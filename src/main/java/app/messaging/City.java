package app.messaging;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 One city's forecast: current conditions and a few days ahead.

 @property name the city's name
 @property country the city's country
 @property zone the city's time zone
 @property now current conditions, or null
 @property days the upcoming days' forecasts
 */
public final class City {
	/**
	 * cityKey joins name and country with '|'. For example, Oslo and NO give "Oslo|NO".
	 */
	public final String name;
	public final String country;
	public final String zone;
	public final CurrentWeather now;
	public final List days;
	
	public City(String name, String country, String zone, CurrentWeather now, List days) {
		this.name = name;
		this.country = country;
		this.zone = zone;
		this.now = now;
		this.days = days;
	}
	
	/**
	 A key made of the city's name and country.
	 */
	public final String cityKey() { return this.name + '|' + this.country; }
	
	public boolean equals(Object other) {
		if (this == other) return true;
		else if (!(other instanceof City)) return false;
		else {
			City that = (City) other;
			if (!Intrinsics.areEqual(this.name, that.name)) return false;
			else if (!Intrinsics.areEqual(this.country, that.country)) return false;
			else if (!Intrinsics.areEqual(this.zone, that.zone)) return false;
			else if (!Intrinsics.areEqual(this.now, that.now)) return false;
			else return Intrinsics.areEqual(this.days, that.days);
		}
	}
	
	public int hashCode() {
		// name, country, zone and days must not be null for hashCode; only now may be null.
		int result = this.name.hashCode();
		result = result * 31 + this.country.hashCode();
		result = result * 31 + this.zone.hashCode();
		CurrentWeather current = this.now;
		int nowHash;
		if (current == null) nowHash = 0;
		else nowHash = current.hashCode();
		result = result * 31 + nowHash;
		result = result * 31 + this.days.hashCode();
		return result;
	}
	
	public String toString() { return "City(name=" + this.name + ", country=" + this.country + ", zone=" + this.zone + ", now=" + this.now + ", days=" + this.days + ')'; }
}
