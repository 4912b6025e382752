package app.chat;

/**
 * Scrolls the list to the index Z1.k_2.z gives for the chat lines.
 */
public final class ChatListAdjuster extends f2.i_2 implements m2.e_2 {
    public final Chat chat;
    public final B.F_2 listWriter;

    public ChatListAdjuster(Chat chat, B.F_2 listState, d2.c_2 continuation) {
        super(2, continuation);
        this.chat = chat;
        this.listWriter = listState;
    }

    @Override
    public final Object g(Object scopeArg, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scopeArg;
        ChatListAdjuster chatListAdjuster = (ChatListAdjuster) k((d2.c_2) continuation, coroutineScope);
        Z1.o_2 unit = Z1.o_2.a;
        chatListAdjuster.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scopeArg) {
        // Unlike the other jobs here, this keeps no scope.
        return new ChatListAdjuster(this.chat, this.listWriter, continuation);
    }

    @Override
    public final Object m(Object state) {
        Z1.k_2.R(state);
        Chat chat = this.chat;
        // An empty chat does nothing, so no index is ever computed from an empty list.
        if (!chat.lines.isEmpty()) {
            int lastIndex = Z1.k_2.z(chat.lines);
            B.F_2.j(this.listWriter, lastIndex);
        }
        return Z1.o_2.a;
    }
}
