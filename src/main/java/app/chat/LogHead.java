/*
 * One Function2 class serves five unrelated bodies, chosen by kind. Kinds 0 to 2 are composable
 * lambdas that take a Composer and change flags. Kind 0 draws a text with an optional check mark,
 * and kind 1 draws a TextButton that is disabled while flag is set. Kind 2 wraps payload content
 * in MaterialTheme with a dark or light scheme, which is how AppThemeKt.applyAppearanceTheme
 * applies its flag. Kinds 3 and above take a CharSequence and a start index and return the next
 * delimiter match as (index, length), or null when none remains.
 */
package app.chat;

import app.fragment.Strings;
import kotlin.jvm.functions.Function3;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.ColorKt;
import app.util.ComposeAdapters;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import java.util.Iterator;
import java.util.List;

/**
 * Shared lambda body: composable content for kinds 0 to 2, delimiter search for kinds 3 and up.
 */
public final class LogHead implements Function2 {
    /**
     * Selects the body in invoke. Values 0, 1 and 2 are composables, 3 is the char-delimiter
     * search, and every other value falls to the string-delimiter search.
     */
    public final int kind;
    /**
     * Its type depends on kind: a String, a click callback, composable content, a char array or a
     * list of delimiter strings.
     */
    public final Object payload;
    /**
     * Means the check mark for kind 0, the disabled state for kind 1, the dark scheme for kind 2,
     * and ignore-case for kinds 3 and above.
     */
    public final boolean flag;

    public LogHead(Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Sets the same fields as the other constructor, with flag and payload swapped in the argument
     * list; applyAppearanceTheme uses this one.
     */
    public LogHead(boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Only the value 2 in the low two bits, together with composer.getSkipping(), takes the skipToGroupEnd()
                // path. Values 0, 1 and 3 always render the text.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String text = (String) payload;
                    // The text goes through Strings.concat with the check-mark suffix only when flag is
                    // set. Otherwise the payload is shown unchanged.
                    if (flag) {
                        text = Strings.concat(text, "  ✓");
                    }
                    ComposeAdapters.text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The button is disabled while flag is true and clickable otherwise. payload
                    // is the click callback.
                    boolean enabled = !flag;
                    androidx.compose.runtime.internal.ComposableLambda buttonContent = ComposableSingletons.buttonContent;
                    ButtonKt.TextButton((Function0) payload, null, enabled, null, null, null, null, null, null, (Function3) buttonContent, composer2, 805306368, 506);
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    ColorScheme colorScheme;
                    // flag picks the dark scheme. Both branches pass the same twelve slots; the
                    // others keep the library's dark or light defaults.
                    if (flag) {
                        // Dark color scheme
                        long primary = ColorValues.darkPrimary;
                        // onPrimary is white in both schemes.
                        long onPrimary = ColorKt.Color(0xFFFFFFFFL);
                        long secondary = ColorValues.darkSecondary;
                        long background = ColorValues.darkBackground;
                        long surface = ColorValues.darkSurface;
                        long surfaceVariant = ColorValues.darkSurfaceVariant;
                        long onSurface = ColorValues.darkOnSurface;
                        long onSurfaceVariant = ColorValues.darkOnSurfaceVariant;
                        long error = ColorValues.darkError;
                        long outline = ColorValues.darkOutline;
                        long outlineVariant = ColorValues.darkOutlineVariant;
                        ProvidableCompositionLocal compositionLocal = ColorSchemeKt.getLocalColorScheme();
                        // Every slot not passed keeps its dark default; onSurface also fills onBackground.
                        colorScheme = ComposeAdapters.darkColorScheme(primary, onPrimary, secondary, background, onSurface, surface, onSurface, surfaceVariant, onSurfaceVariant, error, outline, outlineVariant);
                    } else {
                        // Light color scheme, remaining colors left at their defaults
                        long primary = ColorValues.lightPrimary;
                        long onPrimary = ColorKt.Color(0xFFFFFFFFL);
                        long secondary = ColorValues.lightSecondary;
                        long background = ColorValues.lightBackground;
                        long surfaceVariant = ColorValues.lightSurfaceVariant;
                        long onSurface = ColorValues.lightOnSurface;
                        // The arguments are positional, and onPrimary and onSurface each appear
                        // twice.
                        colorScheme = ComposeAdapters.lightColorScheme(primary, onPrimary, secondary, background, onSurface, onPrimary, onSurface, surfaceVariant, ColorValues.lightOnSurfaceVariant, ColorValues.lightError, ColorValues.lightOutline, ColorValues.lightOutlineVariant);
                    }
                    // payload is the content handed over by applyAppearanceTheme. It is drawn
                    // inside MaterialTheme with the scheme chosen above and with the shapes and
                    // typography built in AppThemeKt's static initializer.
                    MaterialThemeKt.MaterialTheme(colorScheme, AppThemeKt.shapes, AppThemeKt.typography, (Function2) (androidx.compose.runtime.internal.ComposableLambda) payload, composer3, 432, 0);
                }
                return unit;
            case 3:
                // Next occurrence of any delimiter char: (index, length 1)
                CharSequence charSequence = (CharSequence) obj;
                int intValue = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                // indexOfAny scans from intValue for the first char in payload, using flag as
                // ignoreCase. For "a,b" with delimiters [','] from 0 it finds 1 and returns (1,
                // 1), since each char delimiter has length 1.
                int index = StringsKt.indexOfAny(charSequence, (char[]) payload, intValue, flag);
                if (index >= 0) {
                    return new Pair(Integer.valueOf(index), 1);
                }
                // null tells the caller that no delimiter remains after this start.
                return null;
            default:
                // Next occurrence of any delimiter string: (index, matched length)
                CharSequence charSequence2 = (CharSequence) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence2, "$this$DelimitedRangesSequence");
                List list = (List) payload;
                boolean ignoreCase = this.flag;
                Pair pair;
                search:
                {
                    // With one delimiter and case-sensitive matching, a plain indexOf gives the
                    // same answer as the scan below.
                    if (!ignoreCase && list.size() == 1) {
                        String onlyDelimiter = (String) CollectionsKt.single(list);
                        // indexOf returns -1 when the delimiter is absent, which leaves the pair
                        // null.
                        int firstIndex = StringsKt.indexOf(charSequence2, onlyDelimiter, intValue2, false);
                        if (firstIndex >= 0) {
                            pair = new Pair(Integer.valueOf(firstIndex), onlyDelimiter);
                        } else {
                            pair = null;
                        }
                    } else {
                        // A negative start is clamped to 0. The range runs up to length inclusive,
                        // so the position right at the end is still tried, where only an empty
                        // delimiter can match.
                        int i = intValue2 < 0 ? 0 : intValue2;
                        IntProgression intRange = new IntRange(i, charSequence2.length());
                        boolean isString = charSequence2 instanceof String;
                        int step = intRange.getStep();
                        int last = intRange.getLast();
                        // The String and CharSequence branches run the same scan and differ only
                        // in which regionMatches overload they call.
                        if (isString) {
                            if ((step > 0 && i <= last) || (step < 0 && last <= i)) {
                                while (true) {
                                    Iterator it = list.iterator();
                                    Object candidate;
                                    String delimiter;
                                    do {
                                        if (!it.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = it.next();
                                        delimiter = (String) candidate;
                                    } while (!StringsKt.regionMatches(delimiter, 0, (String) charSequence2, i, delimiter.length(), ignoreCase));
                                    String match = (String) candidate;
                                    if (match != null) {
                                        pair = new Pair(Integer.valueOf(i), match);
                                        break search;
                                    }
                                    // Stops after testing the last position; otherwise i moves on
                                    // by the range step, which is 1 for an IntRange.
                                    if (i == last) {
                                        break;
                                    }
                                    i += step;
                                }
                                pair = null;
                            } else {
                                pair = null;
                            }
                        } else if ((step > 0 && i <= last) || (step < 0 && last <= i)) {
                            // Same position-by-delimiter loop as the String branch, using the
                            // CharSequence overload of regionMatches.
                            while (true) {
                                Iterator it2 = list.iterator();
                                Object candidate;
                                String delimiter;
                                do {
                                    if (!it2.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = it2.next();
                                    delimiter = (String) candidate;
                                } while (!StringsKt.regionMatches(delimiter, 0, charSequence2, i, delimiter.length(), ignoreCase));
                                String match = (String) candidate;
                                if (match != null) {
                                    pair = new Pair(Integer.valueOf(i), match);
                                    break search;
                                }
                                if (i == last) {
                                    break;
                                }
                                i += step;
                            }
                            pair = null;
                        } else {
                            pair = null;
                        }
                    }
                }
                if (pair != null) {
                    // The matched delimiter string is replaced by its length, so both search kinds
                    // return (index, length).
                    return new Pair(pair.getFirst(), Integer.valueOf(((String) pair.getSecond()).length()));
                }
                return null;
        }
    }
}
