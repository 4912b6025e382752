/*
 * Draws the send button of a card form as a composable lambda. On each composition it works out
 * from the send and date states whether the button is enabled. It keeps one CardSendAction in the
 * composer's remembered slot as the click handler and passes both to a TextButton tagged
 * card-send. The other states are only handed through to that action.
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
import java.time.LocalDate;

public final class CardSendComposable implements Function2 {
    public final Function1 callback;
    public final MutableState sendState;
    public final MutableState dateState;
    public final MutableState nameState;
    public final MutableState amountState;
    public final MutableState noteState;
    public final MutableState typeState;

    public CardSendComposable(Function1 callback, MutableState sendState, MutableState dateState, MutableState nameState, MutableState amountState, MutableState noteState, MutableState typeState) {
        this.callback = callback;
        this.sendState = sendState;
        this.dateState = dateState;
        this.nameState = nameState;
        this.amountState = amountState;
        this.noteState = noteState;
        this.typeState = typeState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Compose passes a changed mask; when its low two bits equal 2 and the composer allows
        // skipping, nothing this lambda reads has changed and the group is skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState sendState = this.sendState;
            // Example: sendState false gives enabled true whatever the date holds; sendState true
            // with a null date gives false; true with a date set gives true.
            boolean booleanValue = ((Boolean) sendState.getValue()).booleanValue();
            MutableState dateState = this.dateState;
            // Sending needs a date only when the date option is switched on
            boolean enabled = !booleanValue || ((LocalDate) dateState.getValue()) != null;
            Modifier modifier = TestTagKt.testTag(Modifier.Companion, "card-send");
            Function1 callback = this.callback;
            // Only the callback is a key, so a new callback instance or an empty slot builds a new
            // action; otherwise the remembered action, with the state objects it captured when
            // built, is reused across recompositions.
            boolean changed = composer.changed(callback);
            Object nextSlot = composer.rememberedValue();
            if (changed || nextSlot == Composer.Companion.getEmpty()) {
                nextSlot = new CardSendAction(callback, sendState, dateState, this.nameState, this.amountState, this.noteState, this.typeState);
                composer.updateRememberedValue(nextSlot);
            }
            ButtonKt.TextButton((Function0) nextSlot, modifier, enabled, null, null, null, null, null, null, ContactScreens.lambda13, composer, 805306416, 504);
        }
        return Unit.INSTANCE;
    }
}
