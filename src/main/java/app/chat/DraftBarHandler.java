/*
 * Draws one of two story buttons, chosen by kind: kind 0 saves an edited caption, and any other
 * kind sends a reply. Both branches read a text MutableState to decide whether the button is
 * enabled. Both remember a StorySubmitAction across recompositions and pass it to a TextButton
 * with a fixed test tag. The two constructors take the same values in different orders and each
 * fixes the kind.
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.model.Story;

public final class DraftBarHandler implements Function2 {
    public final int kind;
    public final Story draft;
    public final MutableState draftState;
    public final MutableState textState;
    public final MessengerViewModel viewModel;

    /**
     * Fixes kind 0. The last MutableState parameter becomes draftState, whose text the edit branch
     * checks.
     */
    public DraftBarHandler(Story draft, MutableState mutableState, MessengerViewModel chatViewModel, MutableState mutableState2) {
        this.kind = 0;
        this.draft = draft;
        this.textState = mutableState;
        this.viewModel = chatViewModel;
        this.draftState = mutableState2;
    }

    /**
     * Fixes kind 1. Here the first MutableState becomes textState, which the reply branch checks.
     */
    public DraftBarHandler(MessengerViewModel chatViewModel, Story story, MutableState mutableState, MutableState mutableState2) {
        this.kind = 1;
        this.viewModel = chatViewModel;
        this.draft = story;
        this.textState = mutableState;
        this.draftState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String str2 = (String) this.draftState.getValue();
                    String str3 = this.draft.caption;
                    // Either check throws NullPointerException if the draft text or the caption is
                    // null.
                    Intrinsics.checkNotNullParameter(str2, "draft");
                    Intrinsics.checkNotNullParameter(str3, "current");
                    // Save is enabled only when StringsKt.isBlank is false for the draft and K0 of the
                    // draft differs from the caption, so an unchanged caption cannot be resaved.
                    boolean z = (StringsKt.isBlank(str2) || Intrinsics.areEqual(StringsKt.trim(str2).toString(), str3)) ? false : true;
                    Modifier tagged = TestTagKt.testTag(Modifier.Companion, "story-edit-save");
                    boolean textChanged = composer.changed(this.textState);
                    // The view model and the story are compared by instance, and the two states
                    // with changed.
                    boolean changed = composer.changedInstance(this.viewModel) | textChanged | composer.changedInstance(this.draft) | composer.changed(this.draftState);
                    Object onClick = composer.rememberedValue();
                    // The stored action is rebuilt whenever any of the four compared inputs
                    // changed, or when the slot holds Composer.Companion.getEmpty(). Otherwise the earlier instance is
                    // reused.
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        // The trailing 1 and the state order (textState, then draftState) differ
                        // from the reply branch, which passes 0 and the states the other way
                        // round.
                        onClick = new StorySubmitAction(this.viewModel, this.draft, this.textState, this.draftState, 1);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, tagged, z, null, null, null, null, null, null, ContactScreens.storyEditSaveContent, composer, 805306416, 504);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    MutableState mutableState = this.textState;
                    // A reply is sendable once textState holds any non-blank text, with no
                    // comparison against the caption.
                    boolean hasText = !StringsKt.isBlank((String) mutableState.getValue());
                    Modifier tagged2 = TestTagKt.testTag(Modifier.Companion, "story-reply-send");
                    // Only the view model and the story are keys, so both states are captured when
                    // the action is first built and kept while those two stay the same.
                    boolean changed2 = composer2.changedInstance(this.viewModel) | composer2.changedInstance(this.draft);
                    Object onClick2 = composer2.rememberedValue();
                    if (changed2 || onClick2 == Composer.Companion.getEmpty()) {
                        StorySubmitAction action = new StorySubmitAction(this.viewModel, this.draft, this.draftState, mutableState, 0);
                        composer2.updateRememberedValue(action);
                        onClick2 = action;
                    }
                    ButtonKt.TextButton((Function0) onClick2, tagged2, hasText, null, null, null, null, null, null, ContactScreens.storyReplySendContent, composer2, 805306416, 504);
                }
                return Unit.INSTANCE;
        }
    }
}
