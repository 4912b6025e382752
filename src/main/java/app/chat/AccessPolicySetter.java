/*
 * Builds a new story audience from a fixed privacy level and the ids of an existing audience, and
 * sends it to the view model as an event each time it is invoked. The level is chosen by kind at
 * construction, so one instance always sends the same level.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Applies a story audience mode (0 everyone, 1 only, else except) keeping the selected ids. */
public final class AccessPolicySetter implements Function0 {
    public final int kind;
    public final MessengerViewModel $store;
    public final StoryAudience audience;

    public AccessPolicySetter(MessengerViewModel chatViewModel, StoryAudience storyAudience, int kind) {
        this.kind = kind;
        this.$store = chatViewModel;
        this.audience = storyAudience;
    }

    @Override
    public final Object invoke() {
        MessengerViewModel chatViewModel = this.$store;
        // Kind 0 maps to EVERYONE, 1 to ONLY, and any other value, negatives included, to EXCEPT.
        // The same userIds reference is given to the new audience in every branch.
        switch (this.kind) {
            case 0:
                chatViewModel.receiveEvent(new StoryAudience(PrivacyLevel.EVERYONE, this.audience.userIds));
                break;
            case 1:
                chatViewModel.receiveEvent(new StoryAudience(PrivacyLevel.ONLY, this.audience.userIds));
                break;
            default:
                chatViewModel.receiveEvent(new StoryAudience(PrivacyLevel.EXCEPT, this.audience.userIds));
                break;
        }
        return Unit.INSTANCE;
    }
}
