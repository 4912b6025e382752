package app.util;

/**
 * Small helpers for equals, hashCode and toString that the build outlined from the data classes:
 * each one stands for the plain Java expression that it names.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /** a + b */
    public static String concat(final String a, final String b) {
        return a + b;
    }

    /** prefix + value */
    public static String concatNumber(final int value, final String prefix) {
        return prefix + value;
    }

    /** prefix + id */
    public static String keyFor(final long id, final String prefix) {
        return prefix + id;
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int mixHash(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** builder.append(value).append(tail).toString() */
    public static String finishString(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** (acc + Boolean.hashCode(value)) * multiplier */
    public static int mixHash(final int acc, final int multiplier, final boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** builder.append(value).append(tail).toString() */
    public static String finishString(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** (acc + value.hashCode()) * multiplier */
    public static int hashList(final java.util.List<?> value, final int acc, final int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
