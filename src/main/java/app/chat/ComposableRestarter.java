package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.messaging.WalletTransaction;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of WalletScreens2's rows by kind (its only constructor calls): kind 2 restarts
 * TransactionRow, kind 3 WalletInfoCard.
 */
public final class ComposableRestarter implements Function2 {
    public final int changed;
    public final int kind;
    public final Object value;

    public ComposableRestarter(int changed, int kind, Object value) {
        this.changed = changed;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        ((Integer) flags).intValue();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        if (this.kind == 2) {
            WalletScreens2.TransactionRow((WalletTransaction) this.value, composer, i);
        } else {
            WalletScreens2.WalletInfoCard((WalletState) this.value, composer, i);
        }
        return Unit.INSTANCE;
    }
}
