package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import java.util.List;
import java.util.Map;

/**
 * LazyColumn content: adds one item per line of the chat, keyed through lines.
 */
public final class ChatListBuilder implements Function1 {
    public final U.Y_2 blockedState;
    public final Chat chat;
    public final U.Y_2 draftState;
    public final U.Y_2 emojiState;
    public final U.Y_2 inputText;
    public final List lookup;
    public final MessengerViewModel messengerViewModel;
    public final U.Y_2 muteState;
    public final Function1 onDismiss;
    public final U.Y_2 selectionState;
    public final Context source;
    public final Map store;
    public final U.Y_2 pendingState;
    public final U.Y_2 titleState;
    /**
     * Field names do not match their contents. For example, emojiState holds openMenu,
     * pendingState holds isMuted and blockedState holds estimatedHeights. Go by the constructor.
     */
    public final long timestamp;

    public ChatListBuilder(Chat conversation, MessengerViewModel messengerViewModel, long timestamp, List quickReactions, Function1 onDismiss, U.Y_2 openMenu, U.Y_2 menuRenderTime, Context context, Map memberLookup, U.Y_2 isMuted, U.Y_2 isBlocked, U.Y_2 replyTarget, U.Y_2 inputText,
            U.Y_2 selectionState, U.Y_2 estimatedHeights) {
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
        B.h_2 scope = (B.h_2) receiver;
        Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
        Chat chat = this.chat;
        List lines = chat.lines;
        // The count is taken once, so the item count is fixed for this pass over lines.
        int size = lines.size();
        IndexedListAction keyAction = new IndexedListAction(1, lines);
        // Arguments follow the constructor's parameter order. Swapping two U.Y_2 states compiles
        // but wires the wrong state.
        ChatListCallbacks2 itemContent = new ChatListCallbacks2(lines, chat, this.messengerViewModel, this.timestamp, this.lookup, this.onDismiss, this.emojiState, this.muteState, this.source, this.store, this.pendingState, this.titleState, this.draftState, this.inputText, this.selectionState, this.blockedState);
        c0.a_2 content = new c0.a_2(itemContent, true, -632812321);
        B.g_2 items = new B.g_2(null, keyAction, content);
        scope.j.a(size, items);
        return Unit.INSTANCE;
    }
}
