/*
 * Builds the message list of one chat inside a LazyColumn: invoke is the LazyListScope block and
 * adds one row per entry in chat.lines. Each row is drawn by a ThreadListItemRenderer that
 * receives the lines, the chat and all of the screen state held here. The row count is read once
 * each time the block runs, so it reflects chat.lines at that moment.
 */
package app.chat;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import java.util.List;
import java.util.Map;

public final class ChatListBuilder implements Function1 {
    public final MutableState blockedState;
    public final Chat chat;
    public final MutableState draftState;
    public final MutableState emojiState;
    public final MutableState inputText;
    public final List lookup;
    public final MessengerViewModel messengerViewModel;
    public final MutableState muteState;
    public final Function1 onDismiss;
    public final MutableState selectionState;
    public final Context source;
    public final Map store;
    public final MutableState pendingState;
    public final MutableState titleState;
    public final long timestamp;

    /**
     * Field names do not match the parameters they store: openMenu goes to emojiState,
     * menuRenderTime to muteState, isMuted to pendingState, isBlocked to titleState, replyTarget
     * to draftState and estimatedHeights to blockedState. Follow the assignments, not the names,
     * when changing the wiring.
     */
    public ChatListBuilder(Chat conversation, MessengerViewModel messengerViewModel, long timestamp, List quickReactions, Function1 onDismiss, MutableState openMenu, MutableState menuRenderTime, Context context, Map memberLookup, MutableState isMuted, MutableState isBlocked, MutableState replyTarget, MutableState inputText,
            MutableState selectionState, MutableState estimatedHeights) {
        this.chat = conversation;
        this.messengerViewModel = messengerViewModel;
        this.timestamp = timestamp;
        this.lookup = quickReactions;
        this.onDismiss = onDismiss;
        this.emojiState = openMenu;
        this.muteState = menuRenderTime;
        this.source = context;
        this.store = memberLookup;
        this.pendingState = isMuted;
        this.titleState = isBlocked;
        this.draftState = replyTarget;
        this.inputText = inputText;
        this.selectionState = selectionState;
        this.blockedState = estimatedHeights;
    }

    @Override
    public final Object invoke(Object receiver) {
        LazyListScope scope = (LazyListScope) receiver;
        Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
        Chat chat = this.chat;
        List lines = chat.lines;
        int size = lines.size();
        // This function goes into the content-type slot of items. The key slot is passed null, so
        // rows are identified by their position.
        IndexedListAction keyAction = new IndexedListAction(1, lines);
        // Arguments follow the constructor's parameter order. Swapping two MutableState states compiles
        // but wires the wrong state.
        ThreadListItemRenderer itemContent = new ThreadListItemRenderer(lines, chat, this.messengerViewModel, this.timestamp, this.lookup, this.onDismiss, this.emojiState, this.muteState, this.source, this.store, this.pendingState, this.titleState, this.draftState, this.inputText, this.selectionState, this.blockedState);
        // Wraps the renderer as a tracked composable lambda so it can serve as each row's content.
        androidx.compose.runtime.internal.ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-632812321, true, itemContent);
        scope.items(size, null, keyAction, (kotlin.jvm.functions.Function4) content);
        return Unit.INSTANCE;
    }
}
