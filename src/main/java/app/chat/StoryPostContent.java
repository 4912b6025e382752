/*
 * Composes the story-post Material button. Its click handler is a MultiTask built from the view
 * model and five states, kept in the composition and rebuilt only when one of those inputs
 * changes. Its label slot comes from ComposableSlots.storyPostButton. The enabled flag fixed at
 * construction is passed straight to the Button.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StoryPostContent implements Function2 {
    public final MessengerViewModel this$0;
    public final MutableState $title$delegate;
    public final MutableState $subtitle$delegate;
    public final MutableState $ctaText$delegate;
    public final MutableState $hasImage$delegate;
    public final MutableState $accentIndex$delegate;
    public final boolean enabled;

    public StoryPostContent(MessengerViewModel messengerViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, boolean enabled) {
        this.this$0 = messengerViewModel;
        this.$title$delegate = mutableState;
        this.$subtitle$delegate = mutableState2;
        this.$ctaText$delegate = mutableState3;
        this.$hasImage$delegate = mutableState4;
        this.$accentIndex$delegate = mutableState5;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the flags masked with 3 equal 2 and the composer allows skipping, the button from
        // the last composition is kept.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifierA = TestTagKt.testTag(Modifier.Companion, "story-post");
            MessengerViewModel messengerViewModel = this.this$0;
            MutableState mutableState = this.$title$delegate;
            MutableState mutableState2 = this.$subtitle$delegate;
            MutableState mutableState3 = this.$ctaText$delegate;
            MutableState mutableState4 = this.$hasImage$delegate;
            MutableState mutableState5 = this.$accentIndex$delegate;
            // The checks are joined with the non-short-circuit | so that every changed call runs
            // on every pass. Each call records its argument in the composition, and skipping some
            // of them would leave the stored values out of step.
            boolean zChanged = composer.changedInstance(messengerViewModel);
            boolean zChanged2 = zChanged | composer.changed(mutableState);
            boolean zChanged3 = zChanged2 | composer.changed(mutableState2);
            boolean zChanged4 = zChanged3 | composer.changed(mutableState3);
            boolean zChanged5 = zChanged4 | composer.changed(mutableState4);
            boolean zChanged6 = zChanged5 | composer.changed(mutableState5);
            Object objRememberedValue = composer.rememberedValue();
            // A new handler is made on the first pass, or whenever any input instance differs.
            // This keeps the handler from holding on to a stale view model or state object.
            if (zChanged6 || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new MultiTask(messengerViewModel, mutableState, mutableState2, mutableState3, mutableState4, mutableState5);
                composer.updateRememberedValue(objRememberedValue);
            }
            kotlin.jvm.functions.Function3 buttonContent = ComposableSlots.storyPostButton;
            // Besides the handler, the test-tagged modifier and the content slot, only the enabled
            // flag is forwarded. When it is false, the Material Button is drawn disabled and
            // ignores clicks.
            ButtonKt.Button((Function0) objRememberedValue, modifierA, this.enabled, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) buttonContent, composer, 805306416, 504);
        }
        return Unit.INSTANCE;
    }
}
