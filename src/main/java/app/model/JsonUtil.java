package app.model;

import org.json.JSONObject;

public abstract class JsonUtil {

    public static final char[] HEX_DIGITS;

    static {
        char[] charArray = "0123456789abcdef".toCharArray();
        HEX_DIGITS = charArray;
    }

    public static boolean getBoolean(String str, JSONObject jSONObject) {
        Object objOpt = jSONObject.opt(str);
        // Only a Boolean or a Number counts. A nonzero number is true, and a missing key, a string
        // such as "true" or null all give false.
        return objOpt instanceof Boolean ? ((Boolean) objOpt).booleanValue() : (objOpt instanceof Number) && ((Number) objOpt).doubleValue() != 0.0d;
    }

    public static Long getLong(String str, JSONObject o) {
        Object objOpt = o.opt(str);
        if (objOpt instanceof Integer) {
            return Long.valueOf(((Number) objOpt).intValue());
        }
        if (objOpt instanceof Long) {
            return (Long) objOpt;
        }
        if (objOpt instanceof Number) {
            double dDoubleValue = ((Number) objOpt).doubleValue();
            // Numbers that are neither Integer nor Long are rounded down only if their magnitude
            // is below 9e15. NaN and infinities fail the first test and give null. For example,
            // 2.7 gives 2 and -2.7 gives -3. Any non-number, including a numeric string, also
            // gives null.
            Number number = Math.abs(dDoubleValue) <= Double.MAX_VALUE && Math.abs(dDoubleValue) < 9.0E15d ? Double.valueOf(dDoubleValue) : null;
            if (number != null) {
                return Long.valueOf((long) Math.floor(number.doubleValue()));
            }
        }
        return null;
    }

    public static String quote(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\"');
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char cCharAt = value.charAt(i);
            if (cCharAt != '\f') {
                if (cCharAt != '\r') {
                    if (cCharAt != '\"') {
                        if (cCharAt != '\\') {
                            switch (cCharAt) {
                                case '\b':
                                    sb.append("\\b");
                                    break;
                                case '\t':
                                    sb.append("\\t");
                                    break;
                                case '\n':
                                    sb.append("\\n");
                                    break;
                                default:
                                    if (cCharAt < ' ') {
                                        sb.append("\\u00");
                                        char[] cArr = HEX_DIGITS;
                                        sb.append(cArr[cCharAt >> 4]);
                                        sb.append(cArr[cCharAt & 15]);
                                    } else {
                                        sb.append(cCharAt);
                                    }
                                    break;
                            }
                        } else {
                            sb.append("\\\\");
                        }
                    } else {
                        sb.append("\\\"");
                    }
                } else {
                    sb.append("\\r");
                }
            } else {
                sb.append("\\f");
            }
        }
        sb.append('\"');
        String string = sb.toString();
        return string;
    }

    public static String getString(String str, JSONObject jSONObject) {
        // Returns a value only when it is already a String. Numbers and booleans are not
        // converted.
        Object objOpt = jSONObject.opt(str);
        if (objOpt instanceof String) {
            return (String) objOpt;
        }
        return null;
    }
}
