/*
 * Three small UI callbacks chosen by mode. Mode 0 fills a LazyRow with one item per entry of
 * Card.DESIGNS, using each design as its key and rendering the items through CardListContent with
 * the shared context and state. Mode 1 and every other mode try to open a URL in a browser. They
 * then put an error sentence into state on failure, or null on success.
 */
package app.chat;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.MutableState;
import android.content.Context;

import java.util.List;

import app.model.Card;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SendCardAction implements Function1 {
    /**
     * 0 builds the card row, while 1 and every other value run identical link-opening code.
     */
    public final int mode;
    public final Context context;
    public final MutableState state;

    public SendCardAction(Context context, MutableState state, int mode) {
        this.mode = mode;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                {
                    LazyListScope lazyListScope = (LazyListScope) obj;
                    Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyRow");
                    List designs = Card.DESIGNS;
                    int size = designs.size();
                    // Each design name is its own key; DESIGNS holds no name twice.
                    Function1 keys = index -> designs.get((Integer) index);
                    IndexedListLambda types = new IndexedListLambda(0, designs);
                    CardListContent content = new CardListContent(designs, context, this.state);
                    // The numeric argument is the key Compose uses to identify this lambda
                    // instance, and true marks it as tracked.
                    androidx.compose.runtime.internal.ComposableLambda itemContent = ComposableLambdaKt.composableLambdaInstance(-632812321, true, content);
                    lazyListScope.items(size, keys, types, (kotlin.jvm.functions.Function4) itemContent);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String url = (String) obj;
                    Intrinsics.checkNotNullParameter(url, "url");
                    // state holds the message to show: null clears any earlier error after a
                    // successful open, and the sentence replaces it when no browser can take the
                    // URL.
                    String message = ScreenComposables.openInBrowser(context, url) ? null : "There's no browser on this phone to open that link.";
                    this.state.setValue(message);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String url = (String) obj;
                    Intrinsics.checkNotNullParameter(url, "url");
                    String message = ScreenComposables.openInBrowser(context, url) ? null : "There's no browser on this phone to open that link.";
                    this.state.setValue(message);
                    return Unit.INSTANCE;
                }
        }
    }
}
