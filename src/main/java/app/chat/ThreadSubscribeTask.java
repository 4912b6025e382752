package app.chat;

/**
 * Coroutine body that asks ChatService.getContacts for one thread, filtered by the captured chat
 * entry.
 */
public final class ThreadSubscribeTask extends f2.i_2 implements m2.e_2 {
    public final ChatService this$0;
    public final String $id;
    public final ChatEntry $chatList;

    public ThreadSubscribeTask(ChatService $receiver, String $id, ChatEntry $chatList, d2.c_2 continuation) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$id = $id;
        this.$chatList = $chatList;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((ThreadSubscribeTask) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        // Unlike the other tasks here, this one does not keep the scope argument.
        return new ThreadSubscribeTask(this.this$0, this.$id, this.$chatList, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        ChatEntry chatList = this.$chatList;
        String text = chatList.text;
        ChatService chatService = this.this$0;
        String id = this.$id;
        n2.j_2.e(id, "threadId");
        // The filter takes the entry's sentAt, mine and text, in that order. Nothing here catches
        // a throw from getContacts.
        return chatService.getContacts(id, new MessageFilter(chatList.sentAt, chatList.mine, text));
    }
}
