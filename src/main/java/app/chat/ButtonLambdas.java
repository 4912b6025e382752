/*
 * Supplies the body of button and dialog slots as one three-argument function and picks what to
 * draw from the variant number fixed at construction. Variants 0 to 28 cast their arguments to a
 * receiver scope, a Composer and an Integer change mask, and reject a null receiver. They then
 * either tell the composer to skip to the end of its group or draw content through
 * ComposeAdapters.text, except 9 and 10, which draw nothing. Labels come from string resources
 * looked up with the current composer or from literal text, and a few variants also pass a color
 * or style. The composer passed in is the only state touched, and each call returns Unit.
 */
package app.chat;

import androidx.compose.material3.TypographyKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.util.ComposeAdapters;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

// Content of a button or dialog slot, one per variant. Each variant skips
// drawing when its inputs are unchanged; the default variant only checks the argument types.
public final class ButtonLambdas implements Function3 {
    /**
     * Chooses the branch in invoke and is set once, so one instance always draws the same content;
     * values 0 to 28 have their own branch and any other value falls to the default branch.
     */
    public final int variant;

    /**
     * Takes only the variant; no label, color or callback is captured, so everything drawn is
     * fixed by the branch the variant selects.
     */
    public ButtonLambdas(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The receiver type a caller passes must match the branch: variants 0 to 27 cast the first
        // argument to RowScope, 28 casts it to ColumnScope, and a mismatch throws
        // ClassCastException.
        switch (variant) {
            // Draws the ok label in ColorValues.buttonTextColor instead of the default text color.
            case 0: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                // Unboxing the third argument throws NullPointerException if it is null and
                // ClassCastException if it is not an Integer, in every branch that reads it.
                int $changed = ((Integer) obj3).intValue();
                // Throws on a null receiver before the composer is touched, and the exception
                // names the given parameter.
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                // Skips only when the mask has bit 4 set and bit 0 clear and the composer reports
                // it may skip; for example a mask of 16 can skip, while 17 or 0 always redraws.
                // Variants 1 to 28 repeat this same test.
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // The color goes in the third position; where a color is given, as here and in
                    // variants 11 and 24, the last argument is 131066 instead of the 131070 used
                    // by the labels that pass no color.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.ok, $composer, 0), null, ColorValues.buttonTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
                }
                // Returns Unit whether it skipped or drew, so callers get no value from the slot.
                return Unit.INSTANCE;
            }
            // Draws the send label with default styling; variant 20 makes the identical call.
            case 1: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.send, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the cancel label with default styling; variants 7, 15, 17, 19, 21 and 23 make
            // the identical call, while variant 11 draws cancel in white.
            case 2: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Names the receiver for an OutlinedButton in the null check, but still casts to
            // RowScope, so its only difference from the TextButton branches is that name; variants
            // 4 and 5 follow the same pattern.
            case 3: {
                RowScope $this$OutlinedButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_later, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the skip label with default styling as an outlined-button body.
            case 4: {
                RowScope $this$OutlinedButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.skip, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the retry label with default styling as an outlined-button body.
            case 5: {
                RowScope $this$OutlinedButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_retry, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the view label with default styling.
            case 6: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_view, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same cancel label as variant 2.
            case 7: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the undo label with default styling.
            case 8: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_undo, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Has no else branch, so nothing is drawn whether or not the composer skips and the
            // slot stays empty; the null check reports the receiver as <this> rather than a named
            // scope.
            case 9: {
                RowScope $this$AlertDialog = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$AlertDialog, "<this>");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Matches variant 9 exactly and leaves the slot empty.
            case 10: {
                RowScope $this$AlertDialog = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$AlertDialog, "<this>");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Draws the cancel label in opaque white from Color(0xFFFFFFFF) and passes 384 as the
            // changed value where the other resource-label calls pass 0.
            case 11: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, ColorKt.Color(0xFFFFFFFFL), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 384, 0, 131066);
                }
                return Unit.INSTANCE;
            }
            // Uses the literal Cancel rather than a resource lookup, so this text does not come
            // from the app's string resources; variant 25 makes the same call.
            case 12: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the literal Take down instead label; no other variant draws this text.
            case 13: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text("Take down instead", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the yes label with default styling; variants 16 and 18 make the identical
            // call.
            case 14: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_yes, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same cancel label as variant 2.
            case 15: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same yes label as variant 14.
            case 16: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_yes, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same cancel label as variant 2.
            case 17: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same yes label as variant 14.
            case 18: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_yes, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same cancel label as variant 2.
            case 19: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same send label as variant 1.
            case 20: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.send, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same cancel label as variant 2.
            case 21: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the mute label with default styling.
            case 22: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.mute, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the same cancel label as variant 2.
            case 23: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the literal Take down label in the color that ComposeAdapters.error returns
            // for the color scheme currently in scope.
            case 24: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // Reading LocalColorScheme through the composer ties this label to the theme
                    // in scope, so a scheme change recomposes it with the new color.
                    ComposeAdapters.text("Take down", null, ComposeAdapters.error((ColorScheme) $composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            }
            // Draws the same literal Cancel as variant 12.
            case 25: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws the literal Save label with default styling.
            case 26: {
                RowScope $this$TextButton = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Serves as the body of a filled Button rather than a TextButton and draws the submit
            // resource label.
            case 27: {
                RowScope $this$Button = (RowScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_submit, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Draws one fixed caveat sentence in the body-small text style and the
            // onSurfaceVariant color of the theme in scope.
            case 28: {
                // The receiver is ColumnScope, not RowScope. This variant must be invoked only where
                // that receiver is supplied; a RowScope here fails the cast.
                ColumnScope $this$PortalBody = (ColumnScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$PortalBody, "$this$PortalBody");
                if (($changed & 0x11) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // The style and the color are both read from composition locals on each
                    // redraw, so they follow the current theme rather than fixed values.
                    TextStyle style = ((Typography) $composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                    long color = ComposeAdapters.onSurfaceVariant((ColorScheme) $composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // The test tag markets-caveat lets UI tests find this text, so any lookup by
                    // that tag must change with it; this is the only call that passes a modifier,
                    // color and style together, and its final argument is 65528.
                    ComposeAdapters.text("Prices are delayed. Not advice.", TestTagKt.testTag(Modifier.Companion, "markets-caveat"), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 54, 0, 65528);
                }
                return Unit.INSTANCE;
            }
            // Reached for any variant outside 0 to 28; it expects a Long, a Boolean and a Long
            // instead of a scope, composer and mask, and a null or a wrong type throws before Unit
            // is returned.
            default:
                long wannaSec = ((Long) obj).longValue();
                boolean wannaUnknown = ((Boolean) obj2).booleanValue();
                long askSec = ((Long) obj3).longValue();
                return Unit.INSTANCE;
        }
    }
}
