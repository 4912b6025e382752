package app.chat;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** State updates that depend on the chosen variant and a single string value. */
public final class ChatStateCopier implements Function1 {
    public final int variant;
    public final MessengerViewModel viewModel;
    public final String presence;

    public ChatStateCopier(MessengerViewModel viewModel, String presence, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.presence = presence;
    }

    @Override
    public final Object invoke(Object state) {
        String presence = this.presence;
        MessengerViewModel viewModel = this.viewModel;
        // The variant fixes the type the state is cast to: 0 ProfileState, 1 SignedIn, and any
        // other value NoticeState. A state of the wrong type throws ClassCastException.
        switch (variant) {
            case 0:
                {
                    ProfileState current = (ProfileState) state;
                    String name = MessengerViewModel.profileName(viewModel);
                    // The name is read from the view model each time this runs, not when the
                    // copier is built.
                    return ProfileState.copy$default(current, true, this.presence, null, null, null, false, null, name, 60);
                }
            case 1:
                {
                    // Variant 1 calls equals on presence, so presence must not be null here.
                    SignedIn current = (SignedIn) state;
                    // "invisible" is shown to others as "offline"
                    return SignedIn.copy(current, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, presence.equals("invisible") ? "offline" : presence, null, null, null, false, null, null, false,
                            false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1,
                            33554423);
                }
            default:
                {
                    NoticeState current = (NoticeState) state;
                    // The notice text is the string resource formatted with presence as its only
                    // argument.
                    Object[] args = {presence};
                    List list = MessengerViewModel.EmptyList;
                    return NoticeState.copy$default(current, false, false, null, null, null, false, null, null, null,
                            viewModel.getString(app.R.string.presence_changed, args), 383);
                }
        }
    }
}
