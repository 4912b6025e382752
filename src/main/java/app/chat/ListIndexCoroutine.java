/*
 * Single-step coroutine body that jumps a LazyListState to the final entry of chat.lines. All the
 * work happens synchronously inside invokeSuspend, and the scope the body is created with is
 * ignored.
 */
package app.chat;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Scrolls the list to the chat's last line when there is one. */
public final class ListIndexCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Chat chat;
    public final LazyListState listState;

    public ListIndexCoroutine(Chat chat, LazyListState listState, Continuation completion) {
        super(2, completion);
        this.chat = chat;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance runs for each call. The value invokeSuspend returns is discarded and Unit is
        // returned.
        ListIndexCoroutine coroutine = (ListIndexCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope argument is dropped, and only the captured chat and list state go into the new
        // instance.
        return new ListIndexCoroutine(chat, listState, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Chat chat = this.chat;
        // An empty list is skipped, since getLastIndex would give -1 for it.
        if (!chat.lines.isEmpty()) {
            int lastIndex = CollectionsKt.getLastIndex(chat.lines);
            // Example: 12 lines request index 11 with a scroll offset of 0.
            listState.requestScrollToItem(lastIndex, 0);
        }
        return Unit.INSTANCE;
    }
}
