package app.model;

/**
 * Helpers for the synced roster and settings registers.
 */
public abstract class RosterSync {

    /**
     * A JSON number that holds a whole value as a Long; null for anything else (a string, a
     * fraction, a value beyond the long range, null).
     */
    public static Long toLongOrNull(Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && d >= -9.223372036854776E18 && d < 9.223372036854776E18) {
                return (long) d;
            }
        }
        return null;
    }
}
