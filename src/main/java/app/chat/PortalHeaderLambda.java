/*
 * Three composable slot bodies, chosen by `variant`, all call the same onClick. Variant 0 draws a
 * close-icon button "Back to Today" tagged directory-close. Variant 1 draws a close-icon button
 * "Cancel" tagged cities-cancel. Any other value draws a full-width "Change cities" button tagged
 * weather-choose inside a body scope rather than a header row. Each body skips when the Compose
 * change bits allow it and returns Unit.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.platform.TestTagKt;

public final class PortalHeaderLambda implements Function3 {
    public final int variant;
    public final Function0 onClick;

    /**
     * The click callback comes before the variant number. Every variant value other than 0 and 1
     * selects the body branch.
     */
    public PortalHeaderLambda(Function0 click, int field) {
        variant = field;
        onClick = click;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                RowScope scope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int bits = (Integer) p3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalHeader");
                // Skips only when the bits masked with 0x11 equal 16 and composer.getSkipping() allows it.
                if (((bits & 0x11) == 16 && composer.getSkipping()))
                    composer.skipToGroupEnd();
                else {
                    ImageVector icon = AppIcons.close;
                    Modifier kept = TestTagKt.testTag(Modifier.Companion, "directory-close");
                    Function0 callback = onClick;
                    // The label is a literal string passed directly, not a string resource.
                    PortalButtons.IconTextButton(icon, "Back to Today", callback, kept, composer, 3120);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                RowScope scope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalHeader");
                // This is the same skip rule as variant 0, written with decimal 17 instead of
                // 0x11.
                if (((flags & 17) == 16 && composer.getSkipping()))
                    composer.skipToGroupEnd();
                else {
                    ImageVector icon = AppIcons.close;
                    Modifier kept = TestTagKt.testTag(Modifier.Companion, "cities-cancel");
                    Function0 callback = onClick;
                    PortalButtons.IconTextButton(icon, "Cancel", callback, kept, composer, 3120);
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch casts to ColumnScope, not RowScope, so it must be invoked with a body scope.
                ColumnScope scope = (ColumnScope) p1;
                Composer composer = (Composer) p2;
                int bits = (Integer) p3;
                Intrinsics.checkNotNullParameter(scope, "$this$PortalBody");
                if (((bits & 0x11) == 16 && composer.getSkipping()))
                    composer.skipToGroupEnd();
                else {
                    // The button spans the full width of the column, and onClick is passed
                    // straight through with no remembering.
                    Modifier weight = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                    ScreenComposables.LabeledButton("Change cities", onClick, weight, false, "weather-choose", false, composer,
                            24966, 40);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
