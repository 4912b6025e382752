/*
 * Restart lambda for a composable. When invoked with a Composer, it calls the composable chosen by
 * $kind again with the captured argument and change mask, ignoring the mask it is handed.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes one composable with the captured argument; kind picks the composable and message must
 * have the matching type: 0 an action's row, 1 a market quote, 2 a wallet transaction
 * (WalletScreens2.TransactionRow), any other the wallet's history card (WalletInfoCard).
 */
public final class ContentWrapper implements Function2 {
    public final int $kind;
    public final Object $message;
    /**
     * The change mask the composable first received; it is reused on every re-invocation.
     */
    public final int $$changed;

    public ContentWrapper(int changed, int kind, Object message) {
        this.$kind = kind;
        this.$message = message;
        this.$$changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changedFlags = (Integer) changedArg;
        switch (this.$kind) {
            case 0: {
                changedFlags.intValue();
                // The lowest bit is forced on before RecomposeScopeImplKt.updateChangedFlags, so a
                // captured mask of 6 becomes 7 here. The incoming changedFlags is unboxed above
                // but otherwise unused.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ActionComposables.ActionRow((Function0) this.$message, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changedFlags.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ScreenComposables.MarketQuoteSection((app.messaging.MarketQuote) this.$message, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                changedFlags.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                WalletScreens2.TransactionRow((app.messaging.WalletTransaction) this.$message, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                // getClass plays the part that intValue plays in the other branches: a null mask
                // still throws, but its value is not used.
                changedFlags.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                WalletScreens2.WalletInfoCard((WalletState) this.$message, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
