/*
 * Holds several unrelated helpers around one instance field. `kind` decides whether the two
 * profile-install callbacks log anything. `interpolate` looks up a value in a sorted table and
 * interpolates linearly between entries. The font helpers work in a chain:
 * `createFallbackTypeface` calls `buildFontFamily` once per file group, joins the resulting
 * families into a fallback chain, and styles the chain with the font that `bestFont` scores
 * closest through `styleDistance`. `findSuffix` binary-searches a sorted, newline-separated byte
 * table for a rule that exactly matches a sequence of labels.
 */
package app.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Library copy, kept out of the build: an R8 merge of library internals only, with no caller in
 * the app. a/b are androidx.profileinstaller's DiagnosticsCallback (ProfileInstaller's logging
 * callback); interpolate is Compose's FontScaleConverterTable lookup; fromHex/toByteString are
 * okio's ByteString.decodeHex/encodeUtf8; styleDistance, bestFont, buildFontFamily and
 * createFallbackTypeface are androidx.core's TypefaceCompatApi29Impl; createTypeface is Compose's
 * platform typeface lookup; findSuffix is OkHttp's PublicSuffixDatabase binary search. The app's
 * own board-game members that sat here already moved to the tictactoe package.
 *
 * The kind field picks the callback behaviour: kind 2 turns both callbacks into no-ops, and every
 * other kind logs.
 */
public final class ProfileInstallerResult implements I1.e_2, x0.a_2 {
    /**
     * Kind 2 silences both `a` and `b`, and any other value logs; the int-only constructor also
     * branches on 29.
     */
    public final int kind;

    public ProfileInstallerResult(int kind, boolean flag) {
        this.kind = kind;
    }

    public ProfileInstallerResult(String tag, int kind) {
        this.kind = kind;
    }

    public ProfileInstallerResult(int kind) {
        this.kind = kind;
        switch (kind) {
            case 29:
                new ConcurrentHashMap<>();
                break;
            default:
                new R0.b_2();
                R0.c_2 options = new R0.c_2();
                options.a = R0.a_2.a;
                options.b = R0.a_2.b;
                options.c = 0;
                break;
        }
    }

    private void doNothing() {
    }

    private void ignoreResult(int code, Serializable data) {
    }

    @Override
    public void a(int resultCode, Serializable installError) {
        // Kind 2 returns without logging. Any other kind maps the code to its status name; code 9
        // and codes outside 1 to 11 log an empty string.
        switch (this.kind) {
            case 2:
                break;
            default: {
                String status;
                switch (resultCode) {
                    case 1:
                        status = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        status = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        status = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        status = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        status = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        status = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        status = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        status = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        status = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        status = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        status = "";
                        break;
                }
                // Codes 6, 7 and 8 carry the failure cause.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", status);
                    break;
                }
                // `installError` is cast to `Throwable`, so for codes 6 to 8 a non-Throwable value
                // throws `ClassCastException`; a null passes the cast.
                Log.e("ProfileInstaller", status, (Throwable) installError);
                break;
            }
        }
    }

    @Override
    public void b() {
        switch (this.kind) {
            case 2:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    }

    /**
     * Looks up the absolute value of `size` in the ascending array `x`, reads the matching `y`,
     * and then reapplies the sign of `size`. The arrays `x` and `y` must be the same length, and
     * `x` must be sorted, as `binarySearch` requires. For example, with `x` {1,2}, `y` {10,30} and
     * `size` -1.5, `binarySearch` returns -2, so e=1, i2=0 and t=0.5, which gives 20 and then -20.
     */
    public static final float interpolate(float size, float[] x, float[] y) {
        float u = Math.abs(size);
        float sign = Math.signum(size);
        int i = Arrays.binarySearch(x, u);
        if (i >= 0) {
            return sign * y[i];
        }
        // `e` is the insertion point and `i2` is the index of the lower neighbour.
        int e = -(i + 1);
        int i2 = e - 1;
        int n = x.length - 1;
        // Past the last entry, the result scales linearly by the last pair's ratio using the
        // signed `size`. For example, a last pair of (2, 30) and a `size` of 4 give 60. An empty
        // `x` throws `ArrayIndexOutOfBoundsException` here.
        if (i2 >= n) {
            float lastX = x[x.length - 1];
            float lastY = y[x.length - 1];
            if (lastX != 0.0f) {
                return (lastY / lastX) * size;
            }
            return 0.0f;
        }
        float x1;
        float y1;
        float x2;
        float y2;
        // Below the first entry, interpolation runs from the origin (0,0) to the first pair.
        if (i2 == -1) {
            x1 = 0.0f;
            x2 = x[0];
            y1 = 0.0f;
            y2 = y[0];
        } else {
            x1 = x[i2];
            x2 = x[e];
            y1 = y[i2];
            y2 = y[e];
        }
        // Equal neighbours give t=0, and the clamp keeps t within [0,1].
        float t = x1 == x2 ? 0.0f : (u - x1) / (x2 - x1);
        return (((y2 - y1) * Math.max(0.0f, Math.min(1.0f, t))) + y1) * sign;
    }

    // okio's ByteString.decodeHex: an odd length or a non-hex character throws
    // IllegalArgumentException.
    public static okio.ByteString fromHex(String string) {
        return okio.ByteString.decodeHex(string);
    }

    /**
     * Encodes the string's UTF-8 bytes.
     */
    public static okio.ByteString toByteString(String binaryResource) {
        return okio.ByteString.encodeUtf8(binaryResource);
    }

    /**
     * Each full 100 of weight difference counts 1, because of integer division, so a difference of
     * 50 counts 0. A slant mismatch counts 2. For example, 400 upright against 700 italic scores
     * 3+2=5.
     */
    public static int styleDistance(FontStyle fontStyle, FontStyle o) {
        int weightDistance = Math.abs(fontStyle.getWeight() - o.getWeight()) / 100;
        int slantDistance = fontStyle.getSlant() == o.getSlant() ? 0 : 2;
        return weightDistance + slantDistance;
    }

    public static Font bestFont(FontFamily family, int style) {
        // Bit 1 of `style` selects weight 700 (otherwise 400), and bit 2 selects slant 1.
        FontStyle target = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        Font best = family.getFont(0);
        int bestScore = styleDistance(target, best.getStyle());
        for (int i = 1; i < family.getSize(); i++) {
            Font candidate = family.getFont(i);
            int score = styleDistance(target, candidate.getStyle());
            // Only a strictly lower score replaces the current best, so on a tie the earlier font
            // wins.
            if (score < bestScore) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Opens each file read-only through the resolver and builds a `Font` from its weight, slant
     * flag and TTC index; all such fonts go into one family. Returns null when no font was built.
     * A null descriptor or an `IOException` skips that file; the exception is logged first. Other
     * throwables propagate.
     */
    public static FontFamily buildFontFamily(n1.i_2[] files, ContentResolver resolver) {
        FontFamily.Builder builder = null;
        for (n1.i_2 file : files) {
            try {
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(file.a, "r", null);
                if (pfd == null) {
                    if (pfd != null) {
                        pfd.close();
                        continue;
                    }
                    continue;
                }
                try {
                    Font font = new Font.Builder(pfd)
                        .setWeight(file.c)
                        .setSlant(file.d ? 1 : 0)
                        .setTtcIndex(file.b)
                        .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (Throwable error) {
                    try {
                        pfd.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                pfd.close();
            } catch (IOException e) {
                Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            }
        }
        if (builder == null) {
            return null;
        }
        return builder.build();
    }

    public static Typeface createTypeface(String familyName, S0.k_2 weight, int style) {
        // Returns `Typeface.DEFAULT` directly when `S0.i_2.a(style, 0)` holds, `weight` equals
        // `S0.k_2.f`, and the family name is null or empty.
        if (S0.i_2.a(style, 0) && Intrinsics.areEqual(weight, S0.k_2.f) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        // A non-null but empty name still goes through `Typeface.create` by name. `weight.d`
        // supplies the numeric weight, and `S0.i_2.a(style, 1)` supplies the italic flag.
        Typeface base = familyName == null ? Typeface.DEFAULT : Typeface.create(familyName, Typeface.NORMAL);
        boolean italic = S0.i_2.a(style, 1);
        return Typeface.create(base, weight.d, italic);
    }

    /**
     * The first group must yield a family, otherwise the method returns null; later groups that
     * yield no family are skipped. The typeface takes the style of the first family's font closest
     * to `style`. Any `Exception`, such as from an empty list or an element that is not an
     * `n1.i_2` array, is logged and gives null.
     */
    public Typeface createFallbackTypeface(Context context, List fileGroups, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            n1.i_2[] firstGroup = (n1.i_2[]) fileGroups.get(0);
            FontFamily firstFamily = buildFontFamily(firstGroup, resolver);
            if (firstFamily == null) {
                return null;
            }
            Typeface.CustomFallbackBuilder builder = new Typeface.CustomFallbackBuilder(firstFamily);
            for (int i = 1; i < fileGroups.size(); i++) {
                n1.i_2[] group = (n1.i_2[]) fileGroups.get(i);
                FontFamily family = buildFontFamily(group, resolver);
                if (family != null) {
                    builder.addCustomFallback(family);
                }
            }
            Font bestFont = bestFont(firstFamily, style);
            return builder.setStyle(bestFont.getStyle()).build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }

    // Binary search over the newline-separated rules in publicsuffixtext.
    public static final String findSuffix(byte[] publicsuffixtext, byte[][] punycodeBytes, int label) {
        // OkHttp's PublicSuffixDatabase binary search (private in the library, so kept here).
        int start = 0;
        // Returns the rule that exactly equals the labels from index `label` onward, joined by
        // dots, or null if there is none. The table must be sorted bytewise, and each rule must
        // end with a newline byte (10), because the scans rely on that terminator.
        int end = publicsuffixtext.length;
        while (start < end) {
            int step;
            int mid = (start + end) / 2;
            // Steps back from the midpoint to the preceding newline so that `rules` points at the
            // first byte of a rule; a `mid` of -1 means the first rule.
            while (mid > -1 && publicsuffixtext[mid] != 10) {
                mid--;
            }
            int rules = mid + 1;
            int ruleLen = 1;
            // `ruleLen` starts at 1, so every rule is assumed to be non-empty.
            while (publicsuffixtext[rules + ruleLen] != 10) {
                ruleLen++;
            }
            int labelIndex = label;
            int matchIndex = 0;
            int ruleIndex = 0;
            boolean exactMatch = false;
            while (true) {
                int expectedByte;
                if (exactMatch) {
                    // A '.' separates consecutive labels.
                    expectedByte = 46;
                    exactMatch = false;
                } else {
                    expectedByte = punycodeBytes[labelIndex][ruleIndex] & 0xFF;
                }
                // Bytes are compared as unsigned values, and the first nonzero difference decides
                // the order.
                step = expectedByte - (publicsuffixtext[rules + matchIndex] & 0xFF);
                if (step != 0) {
                    break;
                }
                matchIndex++;
                ruleIndex++;
                if (matchIndex == ruleLen) {
                    break;
                }
                // At the end of a label, the search moves to the next label and compares a dot
                // next; `ruleIndex` is set to -1 so that it reaches 0 after the dot.
                if (punycodeBytes[labelIndex].length != ruleIndex) {
                    continue;
                }
                if (labelIndex == punycodeBytes.length - 1) {
                    break;
                }
                labelIndex++;
                ruleIndex = -1;
                exactMatch = true;
            }
            // A positive step means the domain sorts after this rule, so the search continues in
            // the upper half; a negative step falls through to `end = mid`.
            if (step >= 0) {
                if (step > 0) {
                    start = rules + ruleLen + 1;
                    continue;
                }
                // When one side ran out, the remaining lengths decide. `size` counts the domain
                // bytes still unmatched, without dots, and `rulesComplete` counts the rule bytes
                // left. If they are equal, the rule is returned; a longer domain searches above
                // and a shorter one searches below. For example, rule "com" against the single
                // label "com" leaves 0 and 0, so "com" is returned.
                int rulesComplete = ruleLen - matchIndex;
                int size = punycodeBytes[labelIndex].length - ruleIndex;
                int currentLabel = labelIndex + 1;
                int limit = punycodeBytes.length;
                while (currentLabel < limit) {
                    size += punycodeBytes[currentLabel].length;
                    currentLabel++;
                }
                if (size >= rulesComplete) {
                    if (size <= rulesComplete) {
                        return new String(publicsuffixtext, rules, ruleLen, StandardCharsets.UTF_8);
                    }
                    start = rules + ruleLen + 1;
                    continue;
                }
            }
            end = mid;
        }
        return null;
    }

}
