package app.chat;

/**
 * Re-invokes one of four screen functions with the same view model. kind picks which one.
 */
public final class RetryContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final ChatViewModel viewModel;
    public final int flags;

    public RetryContentLambda(ChatViewModel chatViewModel, int flags, int kind) {
        this.kind = kind;
        this.viewModel = chatViewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                U.q_2 composer = (U.q_2) obj;
                // Sets the lowest bit of the stored flags before conversion. The stored field
                // itself never changes.
                int changed = U.d_2.X(this.flags | 1);
                CallPanels.RosterForgetContent(this.viewModel, composer, changed);
                return kotlin.Unit.INSTANCE;
            case 1:
                U.q_2 composer2 = (U.q_2) obj;
                int changed2 = U.d_2.X(this.flags | 1);
                ScreenComposables.showBackupSection(this.viewModel, composer2, changed2);
                return kotlin.Unit.INSTANCE;
            case 2:
                U.q_2 composer3 = (U.q_2) obj;
                int changed3 = U.d_2.X(this.flags | 1);
                ScreenComposables.HostScreen(this.viewModel, composer3, changed3);
                return kotlin.Unit.INSTANCE;
            default:
                U.q_2 composer4 = (U.q_2) obj;
                int changed4 = U.d_2.X(this.flags | 1);
                WalletScreens2.renderWalletContent(this.viewModel, composer4, changed4);
                return kotlin.Unit.INSTANCE;
        }
    }
}
