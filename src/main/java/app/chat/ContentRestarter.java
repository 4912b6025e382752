package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of a card frame around its content; kind 2 (its only constructor call) restarts
 * WalletScreens2.WalletCard.
 */
public final class ContentRestarter implements Function2 {
    public final ComposableLambda content;
    public final int changed;
    public final int kind;

    public ContentRestarter(ComposableLambda content, int changed, int kind) {
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        ((Integer) flags).intValue();
        WalletScreens2.WalletCard(this.content, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
