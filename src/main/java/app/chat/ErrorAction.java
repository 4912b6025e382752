package app.chat;

import kotlin.jvm.functions.Function1;

/**
 * A failure for the user to read, reduced into the state. The (view model, failure) form is the
 * wallet's (SendReport.kt): the wallet stops being busy and shows the failure as its problem.
 */
public final class ErrorAction implements Function1 {
    public final MessengerViewModel viewModel;
    public final Throwable error;

    public ErrorAction(MessengerViewModel viewModel, Throwable error) {
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj) {
        SignedIn state = (SignedIn) obj;
        WalletState wallet = state.wallet;
        if (wallet == null) {
            return state;
        }
        // Mask: everything kept but busy (32) and problem (64).
        return this.viewModel.withWallet(state, WalletState.copy$default(wallet, false, null, null, null, null, false,
                this.viewModel.describeError(this.error), "", 255 & ~(32 | 64)));
    }
}
