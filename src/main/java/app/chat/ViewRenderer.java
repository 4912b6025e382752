/*
 * Collects several small two-argument lambdas in one class, selected by source. Kinds 0 to 6 are
 * composable blocks that each draw one text: a string resource or a literal, with kinds 3 and 6 at
 * 13 sp and kinds 4 and 5 at 14 sp. Kinds 7 to 10 and the default are fold steps over coroutine
 * context elements. For the composable kinds, first is the Composer and second the changed flags;
 * for the fold kinds, first is the accumulator and second the next element.
 */
package app.chat;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;

public final class ViewRenderer implements Function2 {
    public final int source;

    public ViewRenderer(int source) {
        this.source = source;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.source) {
            case 0:
                Composer composer = (Composer) first;
                // When the low two bits of second equal 2 and the composer is skipping, the group
                // is skipped and nothing is redrawn; every text kind uses the same test.
                if ((((Integer) second).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The label is looked up with stringResource on each composition, so it
                    // follows the current resources.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.text_item_remove, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.text_item_remove_for_me, composer2, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.text_item_title, composer3, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Kind 3 differs from kinds 0 to 2 by passing a 13 sp font size, with matching
                    // changes to the integer arguments after the composer.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.text_item_note, composer4, 0), null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    long fontSize = TextUnitKt.getSp(14);
                    // The test tag lets UI tests find this warning. The text is a literal, not a
                    // resource, so it does not change with the locale.
                    ComposeAdapters.text("This removes it from your friends' phones when their app gets the message. Anyone who already saw it may have kept a copy, and older versions of the app keep it until it expires.", TestTagKt.testTag(Modifier.Companion, "story-takedown-warning"), 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 3126, 0, 131060);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Literal like kind 4; kind 6 shows the resource-backed hint at 13 sp instead.
                    ComposeAdapters.text("Find a city", null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 3078, 0, 131062);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.city_search_hint, composer7, 0), null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            case 7:
                // Kind 7 builds a comma-separated list. An empty accumulator yields only the
                // element's text; otherwise ", " and the element are appended. Folding elements A
                // and B from "" gives "A" and then "A, B".
                String acc = (String) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            // Kind 8 adds one element to a context. Any element with the same key is removed
            // first, so the new one replaces it, and if nothing else remains the element alone is
            // returned.
            case 8:
                CoroutineContext acc2 = (CoroutineContext) first;
                CoroutineContext.Element element2 = (CoroutineContext.Element) second;
                CoroutineContext element3 = element2;
                Intrinsics.checkNotNullParameter(acc2, "acc");
                Intrinsics.checkNotNullParameter(element3, "element");
                CoroutineContext coroutineContextMinusKey = acc2.minusKey(element2.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                if (coroutineContextMinusKey != empty) {
                    // The interceptor is kept last so it is found quickly.
                    ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) coroutineContextMinusKey.get(key);
                    // With no interceptor present, the element is appended after the rest.
                    if (continuationInterceptor == null) {
                        element3 = new CombinedContext(coroutineContextMinusKey, element2);
                    } else {
                        // Example: rest [Name, Interceptor] plus Job gives ((Name, Job),
                        // Interceptor); rest [Interceptor] alone gives (Job, Interceptor).
                        CoroutineContext coroutineContextMinusKey2 = coroutineContextMinusKey.minusKey(key);
                        if (coroutineContextMinusKey2 == empty) {
                            element3 = new CombinedContext(element3, continuationInterceptor);
                        } else {
                            element3 = new CombinedContext(new CombinedContext(coroutineContextMinusKey2, element2), continuationInterceptor);
                        }
                    }
                }
                return element3;
            // Kind 9 returns the boolean accumulator unchanged whatever the element; unboxing
            // throws if it is null.
            case 9:
                Boolean bool = (Boolean) first;
                bool.booleanValue();
                CoroutineContext.Element element4 = (CoroutineContext.Element) second;
                return bool;
            // Kind 10 and every other value add the element with CoroutineContext.plus.
            case 10:
                return ((CoroutineContext) first).plus((CoroutineContext.Element) second);
            default:
                return ((CoroutineContext) first).plus((CoroutineContext.Element) second);
        }
    }
}
