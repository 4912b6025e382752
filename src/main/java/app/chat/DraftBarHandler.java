package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.model.Story;

/**
 * Kind 0 builds the save button for editing a story caption, and kind 1 builds the send button for
 * a story reply. Both constructors take the same values in different orders.
 */
public final class DraftBarHandler implements Function2 {
    public final int kind;
    public final Story draft;
    public final U.Y_2 draftState;
    public final U.Y_2 textState;
    public final ChatViewModel viewModel;

    public DraftBarHandler(Story draft, U.Y_2 mutableState, ChatViewModel chatViewModel, U.Y_2 mutableState2) {
        this.kind = 0;
        this.draft = draft;
        this.textState = mutableState;
        this.viewModel = chatViewModel;
        this.draftState = mutableState2;
    }

    /**
     * This constructor hands viewModel over first. It fixes kind to 1.
     */
    public DraftBarHandler(ChatViewModel chatViewModel, Story story, U.Y_2 mutableState, U.Y_2 mutableState2) {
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
                U.q_2 composer = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    String str2 = (String) this.draftState.getValue();
                    String str3 = this.draft.caption;
                    Intrinsics.checkNotNullParameter(str2, "draft");
                    Intrinsics.checkNotNullParameter(str3, "current");
                    // Save is enabled only when StringsKt.isBlank is false for the draft and K0 of the
                    // draft differs from the caption, so an unchanged caption cannot be resaved.
                    boolean z = (StringsKt.isBlank(str2) || Intrinsics.areEqual(StringsKt.trim(str2).toString(), str3)) ? false : true;
                    g0.q_2 tagged = androidx.compose.ui.platform.a_2.a(g0.n_2.a, "story-edit-save");
                    boolean textChanged = composer.f(this.textState);
                    boolean changed = composer.h(this.viewModel) | textChanged | composer.h(this.draft) | composer.f(this.draftState);
                    Object onClick = composer.K();
                    // The stored action is rebuilt whenever any of the four compared inputs
                    // changed, or when the slot holds U.m_2.a. Otherwise the earlier instance is
                    // reused.
                    if (changed || onClick == U.m_2.a) {
                        onClick = new StorySubmitAction(this.viewModel, this.draft, this.textState, this.draftState, 1);
                        composer.f0(onClick);
                    }
                    R.c2_2.g((Function0) onClick, tagged, z, null, null, null, null, null, null, ContactScreens.storyEditSaveContent, composer, 805306416, 504);
                }
                return Unit.INSTANCE;
            default:
                U.q_2 composer2 = (U.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    U.Y_2 mutableState = this.textState;
                    // The send button's enabled state depends only on textState.
                    boolean hasText = !StringsKt.isBlank((String) mutableState.getValue());
                    g0.q_2 tagged2 = androidx.compose.ui.platform.a_2.a(g0.n_2.a, "story-reply-send");
                    // Only viewModel and draft are compared, so a kept action still holds the
                    // state objects it was first built with.
                    boolean changed2 = composer2.h(this.viewModel) | composer2.h(this.draft);
                    Object onClick2 = composer2.K();
                    if (changed2 || onClick2 == U.m_2.a) {
                        // This passes draftState before textState, which is the reverse of kind
                        // 0's argument order.
                        StorySubmitAction action = new StorySubmitAction(this.viewModel, this.draft, this.draftState, mutableState, 0);
                        composer2.f0(action);
                        onClick2 = action;
                    }
                    R.c2_2.g((Function0) onClick2, tagged2, hasText, null, null, null, null, null, null, ContactScreens.storyReplySendContent, composer2, 805306416, 504);
                }
                return Unit.INSTANCE;
        }
    }
}
