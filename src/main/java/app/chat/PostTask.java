package app.chat;

public final class PostTask extends f2.i_2 implements m2.e_2 {
    public Object receiver;
    public final ChatSession host;
    public final Chat request;
    public final String text;
    public final String threadId;

    public PostTask(Chat chat, ChatSession session, d2.c_2 continuation, String threadId, String text) {
        super(2, continuation);
        this.host = session;
        this.request = chat;
        this.threadId = threadId;
        this.text = text;
    }

    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((PostTask) k((d2.c_2) continuation, (w2.t_2) coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        String threadId = this.threadId;
        String newText = this.text;
        ChatSession ourViewModel = this.host;
        // The constructor takes chat, then session, continuation, threadId and text. The last two
        // are both Strings, so swapping them would still compile.
        PostTask ref = new PostTask(this.request, ourViewModel, continuation, threadId, newText);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object m(Object result) {
        w2.t_2 coroutineScope = (w2.t_2) this.receiver;
        Z1.k_2.R(result);
        ChatSession ourViewModel = this.host;
        Chat personById = this.request;
        String threadId = this.threadId;
        String newText = this.text;
        try {
            // The chat's own threadId and this task's threadId are separate arguments. The second
            // one comes only from the constructor.
            result = ourViewModel.editMessage(personById.threadId, threadId, newText, personById.peerId, personById.group);
        } catch (Throwable error) {
            result = Z1.k_2.r(error);
        }
        return Z1.j_2.a(result);
    }
}
