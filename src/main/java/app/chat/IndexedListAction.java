/*
 * Reads the element at the given index from the stored list and throws the value away, returning
 * null. Every kind runs the same steps, so the kind value does not change the outcome.
 */
package app.chat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class IndexedListAction extends Lambda implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ List list;

    public /* synthetic */ IndexedListAction(int kind, List list) {
        super(1);
        this.kind = kind;
        this.list = list;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // A non-Number argument throws ClassCastException, and an index outside the list
                // range throws IndexOutOfBoundsException from List.get.
                int index = ((Number) obj).intValue();
                this.list.get(index);
                return null;
            }
            case 1: {
                int index = ((Number) obj).intValue();
                this.list.get(index);
                return null;
            }
            default: {
                int index = ((Number) obj).intValue();
                this.list.get(index);
                return null;
            }
        }
    }
}
