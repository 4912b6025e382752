package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A card's content by kind; kind 3 (its only constructor call) is the wallet setup's second card
 * (WalletScreens2.WalletSetupCards): the network's JSON-RPC endpoint typed into the card's text
 * state, kept as the "wallet-chain" setting the balance card and the view model read.
 */
public final class CallScreenContent implements Function3 {
    public final MessengerViewModel viewModel;
    public final MutableState text;
    public final int kind;

    public CallScreenContent(MessengerViewModel viewModel, MutableState text, int kind) {
        this.viewModel = viewModel;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        ((ColumnScope) scope).getClass();
        if ((((Integer) flags).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ScreenComposables.WalletEndpointField(this.text, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
