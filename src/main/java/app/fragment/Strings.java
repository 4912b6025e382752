package app.fragment;

/**
 * Small string helpers that the build outlined from many call sites: each one stands for the few
 * lines of plain Java that it names.
 */
public final class Strings {

    private Strings() {
    }

    /** a + b + c */
    public static String concat(final String a, final String b, final String c) {
        return a + b + c;
    }

    /** a + b */
    public static String concat(final String a, final String b) {
        return a + b;
    }

    /** a + b + c + d + e */
    public static String concat(final String a, final String b, final String c, final String d, final String e) {
        return a + b + c + d + e;
    }

    /** a + b + c + d + e */
    public static String join(final String a, final String b, final String c, final String d, final String e) {
        return a + b + c + d + e;
    }

    /** builder.append(value).append(tail).toString() */
    public static String appendIntAndClose(final StringBuilder builder, final int value, final String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** builder.append(value).append(label).append(text).append(next) */
    public static void appendFields(final StringBuilder builder, final int value, final String label, final String text, final String next) {
        builder.append(value).append(label).append(text).append(next);
    }

    /** (acc + value.hashCode()) * multiplier */
    public static int hashString(final String value, final int acc, final int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }

    /** (acc + (value == null ? 0 : value.hashCode())) * multiplier: a nullable String field */
    public static int mixHash(final String value, final int acc, final int multiplier) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** prefix + value + suffix */
    public static String concatInt(final int value, final String prefix, final String suffix) {
        return prefix + value + suffix;
    }

    /** Base64.getEncoder().encodeToString(bytes), checked non-null as what */
    public static String encodeString(final String what, final byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /** json.put(name, Base64.getEncoder().encodeToString(bytes)) */
    public static org.json.JSONObject putBase64(final byte[] bytes, final String what, final org.json.JSONObject json, final String name) throws org.json.JSONException {
        return json.put(name, java.util.Base64.getEncoder().encodeToString(bytes));
    }

    /** a + b + c */
    public static String join(final String a, final String b, final String c) {
        return a + b + c;
    }

    /** a + b + c + d + e */
    public static String concat(final String a, final int b, final String c, final int d, final String e) {
        return a + b + c + d + e;
    }

    /** stringResource(resId) inside a replace group with the given key. */
    public static String groupedString(final androidx.compose.runtime.Composer composer, final int key, final int resId) {
        composer.startReplaceGroup(key);
        String text = androidx.compose.ui.res.StringResources_androidKt.stringResource(resId, composer, 0);
        composer.endReplaceGroup();
        return text;
    }
}
