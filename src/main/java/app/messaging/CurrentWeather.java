/*
 * Immutable pair of an int Celsius temperature and a Sky value, with equality and hashing over
 * both and a toString labelled Now.
 */
package app.messaging;

/** Current outside conditions. */
public final class CurrentWeather {
    public final int celsius;
    public final Sky sky;

    public CurrentWeather(int celsius, Sky sky) {
        this.celsius = celsius;
        this.sky = sky;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CurrentWeather)) return false;
        CurrentWeather currentWeather = (CurrentWeather) obj;
        return this.celsius == currentWeather.celsius && this.sky == currentWeather.sky;
    }

    @Override
    public final int hashCode() {
        // A null sky adds 0, so 20 degrees with no sky hashes to 20 * 31 = 620.
        return (this.sky == null ? 0 : this.sky.hashCode()) + (Integer.hashCode(this.celsius) * 31);
    }

    @Override
    public final String toString() {
        return "Now(celsius=" + this.celsius + ", sky=" + this.sky + ")";
    }
}
