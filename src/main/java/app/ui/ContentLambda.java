package app.ui;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.chat.WalletScreens2;
import app.chat.WalletState;
import app.messaging.SignatureStatus;
import app.messaging.WalletTransaction;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A card's content chosen by kind; kind 10 is the wallet's history card (WalletScreens2.WalletInfoCard):
 * each of the address's latest transactions as a TransactionRow. Written from that call site, the
 * only one in the tree.
 */
public final class ContentLambda implements Function3 {
    public final int kind;
    public final Object state;

    public ContentLambda(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        ((ColumnScope) scope).getClass();
        if ((((Integer) flags).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        WalletState walletState = (WalletState) this.state;
        java.util.List history = walletState.history;
        if (history == null) {
            // Not loaded yet: the card says so.
            ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.wallet_refreshing, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
        }
        // The history holds the chain's signature statuses; a row shows one as a transaction.
        for (Object item : history) {
            SignatureStatus status = (SignatureStatus) item;
            composer.startMovableGroup(-1870001, status.signature);
            WalletScreens2.TransactionRow(new WalletTransaction(status.signature, status.blockTimeSeconds, status.failed), composer, 0);
            composer.endMovableGroup();
        }
        return Unit.INSTANCE;
    }
}
