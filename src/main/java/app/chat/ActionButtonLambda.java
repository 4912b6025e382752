/*
 * Draws one of three Compose buttons, chosen by the integer tag passed at construction, each with
 * its click action built from the stored callback and state. Tag 0 draws a "Send" gradient button
 * that is enabled while the state holds a non-null Buddy. Tag 1 draws a confirm TextButton tagged
 * "game-resign-confirm". Any other tag draws a TextButton tagged "story-text-post" that is enabled
 * only while the state's string is not blank. Every branch caches its StateValueAction in the
 * composer, so the click lambda is rebuilt only when its inputs change.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.messaging.Buddy;

public final class ActionButtonLambda implements Function2 {
    public final int classId;
    public final MutableState state;
    public final Function1 action;

    /**
     * This two-argument form always sets the tag to 1, so instances built this way always draw the
     * confirm button.
     */
    public ActionButtonLambda(MutableState mutableState, Function1 function1) {
        this.classId = 1;
        this.state = mutableState;
        this.action = function1;
    }

    /**
     * The tag picks the switch branch in invoke: 0 and 1 have their own cases, and any other value
     * falls to the default branch.
     */
    public ActionButtonLambda(Function1 function1, MutableState mutableState, int i) {
        this.classId = i;
        this.action = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        Function1 function1 = this.action;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // The body is skipped only when the low two bits of the changed mask equal 2 and
                // the composer is skipping. For example, a mask of 2 while skipping jumps to the
                // group end. A mask of 3 redraws even when skipping.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    boolean changed = composer.changed(function1);
                    Object rememberedValue = composer.rememberedValue();
                    // The action is rebuilt only when the callback reference changed or nothing
                    // has been remembered yet. The state reference itself is not part of this
                    // check.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateValueAction(function1, mutableState, 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The fourth argument is the enabled flag. It is read from the state on each
                    // composition, so setting the Buddy to null disables the button.
                    ScreenComposables.GradientButton("Send", (Function0) rememberedValue, null, ((Buddy) mutableState.getValue()) != null, "send-site", composer, 24582, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Both the state and the callback act as keys here. The non-short-circuit `|`
                    // makes both changed calls run on every composition, so each key keeps its own
                    // remembered slot.
                    boolean changed2 = composer2.changed(mutableState) | composer2.changed(function1);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new StateValueAction(function1, mutableState, 2);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function0 = (Function0) rememberedValue2;
                    ButtonKt.TextButton(function0, TestTagKt.testTag(Modifier.Companion, "game-resign-confirm"), false, null, null, null, null, null, null, ContactScreens.lambda102, composer2, 805306416, 508);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    // Blank means empty or whitespace only. The button below is enabled when this
                    // is false, for example for "hi" but not for "   ".
                    boolean isBlank = StringsKt.isBlank((String) mutableState.getValue());
                    Modifier modifier = TestTagKt.testTag(Modifier.Companion, "story-text-post");
                    boolean changed3 = composer3.changed(function1);
                    Object rememberedValue3 = composer3.rememberedValue();
                    if (changed3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new StateValueAction(function1, mutableState, 4);
                        composer3.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function02 = (Function0) rememberedValue3;
                    ButtonKt.TextButton(function02, modifier, !isBlank, null, null, null, null, null, null, ContactScreens.lambda204, composer3, 805306416, 504);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
