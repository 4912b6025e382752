package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Scrolls the list to the chat's last line when there is one. */
public final class ListIndexCoroutine extends f2.i_2 implements Function2 {
    public final Chat chat;
    public final B.F_2 listState;

    public ListIndexCoroutine(Chat chat, B.F_2 listState, d2.c_2 completion) {
        super(2, completion);
        this.chat = chat;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance runs for each call. The value m returns is discarded and Unit is
        // returned.
        ListIndexCoroutine coroutine = (ListIndexCoroutine) k((d2.c_2) obj2, obj);
        Unit unit = Unit.INSTANCE;
        coroutine.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 completion, Object value) {
        // The value argument is unused. Only the captured chat and list state are carried over.
        return new ListIndexCoroutine(chat, listState, completion);
    }

    @Override
    public final Object m(Object result) {
        Z1.k_2.R(result);
        Chat chat = this.chat;
        if (!chat.lines.isEmpty()) {
            int lastIndex = Z1.k_2.z(chat.lines);
            B.F_2.j(listState, lastIndex);
        }
        return Unit.INSTANCE;
    }
}
