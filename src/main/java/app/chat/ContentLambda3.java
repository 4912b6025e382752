/*
 * Draws one dialog button chosen by kind, from twelve numbered cases and a default, as a Compose
 * content lambda that takes a Composer and an Integer of changed flags. Every branch runs the same
 * test first: if the low two bits of the flags equal 2 and the composer is skipping, the whole
 * group is skipped; otherwise the button is emitted. Most branches emit a Material TextButton
 * whose label comes from a ContactScreens lambda and whose onClick is the stored Function0. Kinds
 * 7 and 8 call the app's own GradientButton and ActionButton instead, and also receive the stored
 * Function0.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.platform.TestTagKt;

public final class ContentLambda3 implements Function2 {
    /**
     * Picks the branch in invoke. Values 0 to 11 each have a case, and any other value falls to
     * the default, which draws the lambda205 button.
     */
    public final int kind;
    /**
     * Handed to TextButton and ActionButton as the onClick argument, not as button content; the
     * visible label comes from the ContactScreens lambdas.
     */
    public final Function0 content;

    public ContentLambda3(Function0 mapper, int kind) {
        this.kind = kind;
        content = mapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        // Each case casts obj to Composer and unboxes obj2 on its own, so a non-Composer first
        // argument throws ClassCastException and a null second argument throws
        // NullPointerException.
        switch (kind) {
            case 0:
                composer = (Composer) obj;
                // The flags value 2 in the low bits together with getSkipping() tells this lambda
                // that nothing it depends on has changed, so Compose can keep what was drawn
                // before.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    // Skipping emits nothing and does not touch the stored action; the button from
                    // the previous composition stays in place.
                    composer.skipToGroupEnd();
                } else {
                    // This is the only TextButton call given a modifier, the "card-close" test tag.
                    // That is why its masks differ from the other kinds: 805306416 is 805306368
                    // plus 48, and the last argument is 508 instead of 510 (bit 1 cleared). Keep
                    // both in step with the second argument.
                    ButtonKt.TextButton(content, TestTagKt.testTag(Modifier.Companion, "card-close"), false, null, null, null, null, null, null, ContactScreens.lambda10, composer, 805306416, 508);
                }
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Cases 1 to 6 and 9 to 11 are identical apart from the ContactScreens label
                    // lambda, so a new plain text button only needs a new case with its own lambda
                    // and the same two int masks.
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda11, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda14, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 3:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda74, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 4:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda71, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 5:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda78, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 6:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda80, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 7:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 7 and 8 render labelled buttons rather than TextButton. Their test tags
                    // "send-done" and "send-cancel" and their int flags belong to those calls'
                    // argument lists.
                    ScreenComposables.GradientButton("Done", content, null, false, "send-done", composer, 24582, 12);
                }
                return Unit.INSTANCE;
            case 8:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Cancel goes through the same ActionButton as ChipContent, with the stored
                    // action in the onClick position and no modifier or icon.
                    ScreenComposables.ActionButton("Cancel", false, content, null, "send-cancel", null, composer, 24630, 40);
                }
                return Unit.INSTANCE;
            case 9:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda85, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 10:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda110, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 11:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda171, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            // Reached by every kind outside 0 to 11, so an unexpected kind shows the lambda205
            // button instead of failing.
            default:
                composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ButtonKt.TextButton(content, null, false, null, null, null, null, null, null, ContactScreens.lambda205, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
