/*
 * Draws the save button of an event form as a composable lambda. It keeps one SendMessageAction in
 * the composer's remembered slot as the click handler and rebuilds it when the event inputs
 * change. It builds the button label from the event through a remembered composable lambda and
 * shows a TextButton tagged event-save, enabled by the editing flag. The form's states only pass
 * through to the action.
 */
package app.chat;

import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Unit;
import app.flow.CategoryHeader;
import app.model.Event;
import java.time.ZoneId;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SaveEventComposable implements Function2 {
    public final Function1 eventKey;
    public final Event event;
    public final long timestamp;
    public final Long duration;
    public final ZoneId zone;
    public final boolean editing;
    public final MutableState titleState;
    public final MutableState startState;
    public final MutableState endState;
    public final MutableState repeatState;
    public final MutableState placeState;
    public final MutableState noteState;
    public final MutableState errorState;

    public SaveEventComposable(Function1 eventKey, Event event, long timestamp, Long duration, ZoneId zone, boolean editing, MutableState titleState, MutableState startState, MutableState endState, MutableState repeatState, MutableState placeState, MutableState noteState, MutableState errorState) {
        this.eventKey = eventKey;
        this.event = event;
        this.timestamp = timestamp;
        this.duration = duration;
        this.zone = zone;
        this.editing = editing;
        this.titleState = titleState;
        this.startState = startState;
        this.endState = endState;
        this.repeatState = repeatState;
        this.placeState = placeState;
        this.noteState = noteState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the changed mask equal 2 and the composer may skip, the whole
        // button is skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = TestTagKt.testTag(Modifier.Companion, "event-save");
            Function1 eventKey = this.eventKey;
            boolean changed = composer.changed(eventKey);
            Event event = this.event;
            // The non-short-circuit | makes every changed call run on each composition. Each call
            // reads and writes its own slot, so skipping some would misalign the slots that
            // follow. Event and zone are compared by instance, the rest by value.
            boolean anyChanged = changed | composer.changedInstance(event) | composer.changed(this.timestamp) | composer.changed(this.duration) | composer.changedInstance(this.zone);
            Object nextSlot = composer.rememberedValue();
            // Rebuild when a key changed or the slot still holds Composer.Companion.getEmpty().
            if (anyChanged || nextSlot == Composer.Companion.getEmpty()) {
                // The MutableStates and the editing flag are not keys, so the remembered action
                // keeps the state objects it captured when it was built.
                nextSlot = new SendMessageAction(eventKey, event, this.timestamp, this.duration, this.zone, this.titleState, this.startState, this.endState, this.repeatState, this.placeState, this.noteState, this.errorState);
                composer.updateRememberedValue(nextSlot);
            }
            Function0 function0 = (Function0) nextSlot;
            // The label is a remembered composable lambda with a fixed key, whose content is a
            // CategoryHeader built from the event with kind 6.
            androidx.compose.runtime.internal.ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1399639915, true, new CategoryHeader(6, event), composer, 54);
            // The editing flag alone decides whether the button can be pressed.
            ButtonKt.TextButton(function0, modifier, this.editing, null, null, null, null, null, null, (Function3) content, composer, 805306416, 504);
        }
        return Unit.INSTANCE;
    }
}
