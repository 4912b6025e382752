/*
 * Restart callback that takes a Composer as its first argument, calls one of four screen
 * composables again with the stored view model, and returns Unit. The second argument is not read.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Re-invokes one of four screen functions with the same view model. kind picks which one: 0 the
 * contacts kept on this device (CardScreens.RosterForgetContent), 1 the backup section, 2 the host
 * screen, any other the wallet's setup cards (WalletScreens2.WalletSetupCards).
 */
public final class RetryContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction. Every value above 2 takes the default branch.
     */
    public final int kind;
    public final MessengerViewModel viewModel;
    /**
     * Changed flags from the original call, reused on every re-invocation.
     */
    public final int flags;

    public RetryContentLambda(MessengerViewModel chatViewModel, int flags, int kind) {
        this.kind = kind;
        this.viewModel = chatViewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Each branch sets the lowest bit of the stored flags and converts them with
                // updateChangedFlags, so the repeated call gets flags derived from the original
                // call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CardScreens.RosterForgetContent(this.viewModel, composer, changed);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.showBackupSection(this.viewModel, composer2, changed2);
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.HostScreen(this.viewModel, composer3, changed3);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WalletScreens2.WalletSetupCards(this.viewModel, composer4, changed4);
                return kotlin.Unit.INSTANCE;
        }
    }
}
