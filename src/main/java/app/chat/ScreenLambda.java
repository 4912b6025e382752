/*
 * Puts four different composable calls behind one Function2, chosen by kind when invoke runs with
 * a Composer. Kind 0 calls VideoCallScreen, 1 calls BuddyCircles, 2 calls BridgeSettingsScreen,
 * and any other value calls StoryCard. The generic fields first, second, third and changed carry
 * different arguments for each kind. Each branch therefore casts them back to the types that its
 * target composable expects.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.model.Story;

public final class ScreenLambda implements Function2 {
    /**
     * kind must agree with the types stored in the other fields. A mismatch shows up as a
     * ClassCastException inside invoke, not in the constructor.
     */
    public final int kind;
    public final Object first;
    public final int changed;
    public final Object second;
    public final Object third;
    public final int flags;

    /**
     * Builds kind 0 only. Here the int field changed holds the conversation id, not a change mask.
     */
    public ScreenLambda(CallManager callState, int conversationId, String myDeviceId, List otherParticipants, int flags_) {
        this.kind = 0;
        this.first = callState;
        this.changed = conversationId;
        this.second = myDeviceId;
        this.third = otherParticipants;
        this.flags = flags_;
    }

    /**
     * Used for kinds 1, 2 and the default branch. Note that the trailing int arguments come in the
     * order changed, flags, kind.
     */
    public ScreenLambda(Object first_, Object second_, Object third_, int changed_, int flags_, int kind_) {
        this.kind = kind_;
        this.first = first_;
        this.second = second_;
        this.third = third_;
        this.changed = changed_;
        this.flags = flags_;
    }

    @Override
    public final Object invoke(Object changed, Object flags_) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) changed;
                CallManager callState = (CallManager) this.first;
                int conversationId = this.changed;
                String myDeviceId = (String) this.second;
                List<String> otherParticipants = (List) this.third;
                // For kind 0 the stored flags get their lowest bit set before updateChangedFlags,
                // and the result is the only mask passed to VideoCallScreen.
                int compositionLocalMapCompanion = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CallComposables.VideoCallScreen(callState, conversationId, myDeviceId, otherParticipants,
                        composer, compositionLocalMapCompanion);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer_3 = (Composer) changed;
                // Kinds 1 and 2 treat changed as the primary mask and set its lowest bit. flags is
                // passed through untouched as a second mask.
                int flags_2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MessengerViewModel viewModel = (MessengerViewModel) this.first;
                SignedIn state = (SignedIn) this.second;
                Function1<Long, Unit> onBuddyClick_ = (Function1) this.third;
                int flags_22 = this.flags;
                CallPanels.BuddyCircles(viewModel, state, onBuddyClick_, composer_3, flags_2, flags_22);
                return Unit.INSTANCE;
            }

            case 2: {
                Composer composer_2 = (Composer) changed;
                int flags_2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ColumnScope contentScope = (ColumnScope) this.first;
                MessengerViewModel viewModel = (MessengerViewModel) this.second;
                List list_ = (List) this.third;
                int defaultFlags = this.flags;
                ScreenComposables.BridgeSettingsScreen(contentScope, viewModel, list_, composer_2, flags_2, defaultFlags);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) changed;
                // In the default branch flags is the mask and changed is the story position, the
                // reverse of kinds 1 and 2. For example, changed 4 passes position 4 to StoryCard.
                int flags_2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MessengerViewModel chatViewModel = (MessengerViewModel) this.first;
                SignedIn chatState = (SignedIn) this.second;
                Story story = (Story) this.third;
                int position = this.changed;
                ScreenComposables.StoryCard(chatViewModel, chatState, story, position, composer, flags_2);
                return Unit.INSTANCE;
            }
        }

    }
}
