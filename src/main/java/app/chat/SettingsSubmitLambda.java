package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A lost R8 lambda group of confirm taps (StorySettingsScreen's link confirms). Kind 2 confirms the
 * device code's link ("link-confirm"), kind 3 the link shown while one is held; both keep the
 * confirmed [link] as the signed-in state's link code (the one field of the state a link's
 * confirm sets). The tree holds no session call that takes it further.
 */
public final class SettingsSubmitLambda implements Function0 {
    public final MessengerViewModel viewModel;
    public final String link;
    public final MutableState first;
    public final MutableState second;
    public final int kind;

    public SettingsSubmitLambda(MessengerViewModel viewModel, String link, MutableState first, MutableState second, int kind) {
        this.viewModel = viewModel;
        this.link = link;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        String code = this.link;
        // Only linkCode (bit 21 of the second mask) takes the argument.
        this.viewModel.reduceState(s -> SignedIn.copy((SignedIn) s, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, false, false, null, null, null, null, null, null, null, null, null, code, null, null, false,
                -1, 33554431 & ~2097152));
        return Unit.INSTANCE;
    }
}
