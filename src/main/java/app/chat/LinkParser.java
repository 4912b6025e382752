/*
 * Extracts a normalized address from an invite link. parseInviteLink accepts only two link shapes
 * and checks scheme, host and path. It caps and percent-decodes the text after '#' and hands the
 * result to normalizeEmail. normalizeEmail validates a single-'@' address against fnidPattern and
 * domainPattern and lowercases the domain. Any failed step yields null.
 */
package app.chat;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import app.fragment.Strings;
import java.util.Locale;
import java.util.Set;

public abstract class LinkParser {
    /**
     * Compared against the raw, case-sensitive path after the host, so a trailing slash or a query
     * string makes the link fail.
     */
    public static final Set allowedPaths;
    public static final Regex domainPattern;
    /**
     * Must match the whole local part: the prefix fnid: followed by exactly 52 characters from a
     * lowercase-only set, so uppercase input fails.
     */
    public static final Regex fnidPattern;

    static {
        Regex pattern = new Regex("fnid:[0-9a-hjkmnp-tv-z]{52}");
        fnidPattern = pattern;
        Regex pattern2 = new Regex("[A-Za-z0-9.-]+");
        domainPattern = pattern2;
        allowedPaths = SetsKt.setOf(new String[]{"/hi", "/es/hi"});
    }

    public static String normalizeEmail(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        int indexOf$default = StringsKt.indexOf(str, '@', 0, false);
        // Requires exactly one '@', not at position 0: "@a.b" and "x@y@z" both return null.
        if (indexOf$default <= 0 || indexOf$default != StringsKt.lastIndexOf(str, '@', StringsKt.getLastIndex(str), false)) {
            return null;
        }
        String substring = str.substring(0, indexOf$default);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        int i3 = indexOf$default + 1;
        String substring2 = str.substring(i3);
        Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
        // The domain must also contain a dot, so a name such as localhost is rejected even though
        // it matches domainPattern.
        if (!fnidPattern.matches(substring) || !domainPattern.matches(substring2) || !StringsKt.contains(substring2, '.', false)) {
            return null;
        }
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        // Only the domain is lowercased; the local part is kept as given.
        String lowerCase = substring2.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return Strings.join(substring, "@", lowerCase);
    }

    // Reads the address from the fragment of an invite link; only ASCII and ASCII percent escapes are accepted.
    public static String parseInviteLink(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        String trimmed = StringsKt.trim(link).toString();
        int index = 0;
        int hashIndex = StringsKt.indexOf(trimmed, '#', 0, false);
        String result = null;
        // Without a '#', nothing is parsed and null comes back.
        if (hashIndex >= 0) {
            String beforeHash = trimmed.substring(0, hashIndex);
            Intrinsics.checkNotNullExpressionValue(beforeHash, "substring(...)");
            int schemeEnd = StringsKt.indexOf(beforeHash, "://", 0, false);
            if (schemeEnd >= 0) {
                String schemePart = beforeHash.substring(0, schemeEnd);
                Intrinsics.checkNotNullExpressionValue(schemePart, "substring(...)");
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                String scheme = schemePart.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
                // Skips the three characters of "://" so that rest starts at the host.
                schemeEnd += 3;
                String rest = beforeHash.substring(schemeEnd);
                Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                int slashIndex = StringsKt.indexOf(rest, '/', 0, false);
                String hostPart;
                if (slashIndex < 0) {
                    hostPart = rest;
                } else {
                    hostPart = rest.substring(0, slashIndex);
                    Intrinsics.checkNotNullExpressionValue(hostPart, "substring(...)");
                }
                String host = hostPart.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
                String path;
                if (slashIndex < 0) {
                    path = "";
                } else {
                    path = rest.substring(slashIndex);
                    Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
                }
                if (scheme.equals("https") ? host.equals("examplechat.example") && LinkParser.allowedPaths.contains(path)
                        : scheme.equals("examplechat") && host.equals("hi") && path.length() == 0) {
                    hashIndex++;
                    String fragment = trimmed.substring(hashIndex);
                    Intrinsics.checkNotNullExpressionValue(fragment, "substring(...)");
                    // The 400-character cap applies to the raw fragment, before decoding.
                    if (fragment.length() > 400) {
                        return null;
                    }
                    StringBuilder builder = new StringBuilder(fragment.length());
                    String decoded;
                    while (true) {
                        if (index >= fragment.length()) {
                            decoded = builder.toString();
                            break;
                        }
                        char charAt = fragment.charAt(index);
                        if (charAt == '%') {
                            // An escape needs two more characters after '%', so a fragment ending
                            // in "%4" fails. "%41" gives 4*16+1 = 65, appends 'A' and advances
                            // three characters.
                            int lowIndex = index + 2;
                            if (lowIndex < fragment.length()) {
                                int high = hexDigitValue(fragment.charAt(index + 1));
                                int low = hexDigitValue(fragment.charAt(lowIndex));
                                if (high >= 0 && low >= 0) {
                                    int code = high * 16 + low;
                                    if (code < 128) {
                                        builder.append((char) code);
                                        index += 3;
                                        continue;
                                    }
                                }
                            }
                        } else if (charAt < '\u0080') {
                            builder.append(charAt);
                            index++;
                            continue;
                        }
                        // Reached for a '%' without two hex digits, an escape of 128 or more, or a
                        // raw character of 128 or more; the whole link is then rejected.
                        decoded = null;
                        break;
                    }
                    if (decoded != null) {
                        result = normalizeEmail(decoded);
                    }
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 to 15 for one hex digit and -1 otherwise. Letters are offset so that 'a' and 'A'
     * both map to 10; for example 'f' gives 102 - 87 = 15.
     */
    public static int hexDigitValue(char c3) {
        if ('0' <= c3 && c3 < ':') {
            return c3 - '0';
        }
        if ('a' <= c3 && c3 < 'g') {
            return c3 - 'W';
        }
        if ('A' <= c3 && c3 < 'G') {
            return c3 - '7';
        }
        return -1;
    }
}
