package app.chat;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * A lost R8 lambda group over a list; kind 0 is the card designs' row (SendCardAction 0): an
 * item's content type is its design, as its key is.
 */
public final class IndexedListLambda implements Function1 {
    public final int kind;
    public final List items;

    public IndexedListLambda(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.items.get(((Number) obj).intValue());
    }
}
