/*
 * Coroutine block that moves a chat's lazy list to its newest line. Every run works on a fresh
 * copy made by create, and it finishes without suspending.
 */
package app.chat;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Scrolls the list to the index CollectionsKt.getLastIndex gives for the chat lines.
 */
public final class ChatListAdjuster extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Chat chat;
    /**
     * The list state that receives the scroll request.
     */
    public final LazyListState listWriter;

    public ChatListAdjuster(Chat chat, LazyListState listState, Continuation continuation) {
        super(2, continuation);
        this.chat = chat;
        this.listWriter = listState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        ChatListAdjuster chatListAdjuster = (ChatListAdjuster) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped here; invoke always gives Unit.
        chatListAdjuster.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scopeArg, Continuation continuation) {
        return new ChatListAdjuster(this.chat, this.listWriter, continuation);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        ResultKt.throwOnFailure(state);
        Chat chat = this.chat;
        // An empty chat leaves the list where it is, because getLastIndex of an empty list is -1.
        if (!chat.lines.isEmpty()) {
            int lastIndex = CollectionsKt.getLastIndex(chat.lines);
            // With 5 lines this asks for item 4, with scroll offset 0 from that item's start.
            this.listWriter.requestScrollToItem(lastIndex, 0);
        }
        return Unit.INSTANCE;
    }
}
