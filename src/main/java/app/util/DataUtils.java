package app.util;

/**
 * Small helpers for equals, hashCode and toString that the build outlined from the data classes:
 * each one stands for the plain Java expression that it names.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendTail(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** a + b */
    public static String concat(final String a, final String b) {
        return a + b;
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendAndBuild(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendAndFinish(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendBooleanAndClose(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String closeWithBoolean(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String closeWith(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String closeWithString(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String finish(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** prefix + value */
    public static String concatNumber(final int value, final String prefix) {
        return prefix + value;
    }

    /** prefix + id */
    public static String keyFor(final long id, final String prefix) {
        return prefix + id;
    }

    /** prefix + id */
    public static String prefixLong(final long id, final String prefix) {
        return prefix + id;
    }

    /** (acc + Boolean.hashCode(value)) * multiplier */
    public static int hashBoolean(final int acc, final int multiplier, final boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** (acc + Boolean.hashCode(value)) * multiplier */
    public static int hashWithBoolean(final int acc, final int multiplier, final boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int hashLong(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int hashWithLong(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int mixLong(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int mixLongHash(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int combineLong(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + value.hashCode()) * multiplier */
    public static int combineList(final java.util.List<?> value, final int acc, final int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendClosing(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int hashLongStep(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + Long.hashCode(value)) * multiplier */
    public static int mixHash(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + Boolean.hashCode(value)) * multiplier */
    public static int hashBooleanStep(final int acc, final int multiplier, final boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** builder.append(value).append(tail).toString() */
    public static String finishBoolean(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String finishString(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }


    /** (acc + Long.hashCode(value)) * multiplier */
    public static int combineHash(final long value, final int acc, final int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** prefix + value */
    public static String tagFor(final int value, final String prefix) {
        return prefix + value;
    }

    /** builder.append(value).append(tail).toString() */
    public static String wrap(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendString(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String finishWith(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendBoolAndClose(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendAll(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** (acc + Boolean.hashCode(value)) * multiplier */
    public static int combineBoolean(final int acc, final int multiplier, final boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** (acc + Boolean.hashCode(value)) * multiplier */
    public static int mixHash(final int acc, final int multiplier, final boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** (acc + Boolean.hashCode(value)) * multiplier */
    public static int mixBooleanHash(final int acc, final int multiplier, final boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** (acc + value.hashCode()) * multiplier */
    public static int hashWithList(final java.util.List<?> value, final int acc, final int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }

    /** (acc + value.hashCode()) * multiplier */
    public static int mixListHash(final java.util.List<?> value, final int acc, final int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendBoolean(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendAndClose(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String finishString(final StringBuilder builder, final boolean value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(tail).toString() */
    public static String closeString(final StringBuilder builder, final String value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** (acc + value.hashCode()) * multiplier */
    public static int hashList(final java.util.List<?> value, final int acc, final int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
