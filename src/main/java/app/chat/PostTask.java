/*
 * Coroutine body that edits a message through ChatSession.editMessage. It uses the Chat for the
 * thread, peer and group, and the task's own threadId and text for the rest. invoke copies the
 * task through create and runs invokeSuspend with Unit. editMessage's value, or a caught failure,
 * goes to KotlinResults.exceptionOrNull, and its return is the task's result.
 */
package app.chat;

public final class PostTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object receiver;
    public final ChatSession host;
    public final Chat request;
    public final String text;
    /**
     * Passed to editMessage as the second argument; the Chat's own threadId goes first.
     */
    public final String threadId;

    /**
     * threadId comes before text in this parameter list; create relies on this order when it
     * rebuilds the task.
     */
    public PostTask(Chat chat, ChatSession session, kotlin.coroutines.Continuation continuation, String threadId, String text) {
        super(2, continuation);
        this.host = session;
        this.request = chat;
        this.threadId = threadId;
        this.text = text;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PostTask) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        String threadId = this.threadId;
        String newText = this.text;
        ChatSession ourViewModel = this.host;
        PostTask ref = new PostTask(this.request, ourViewModel, continuation, threadId, newText);
        ref.receiver = value;
        return ref;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.receiver;
        kotlin.ResultKt.throwOnFailure(result);
        ChatSession ourViewModel = this.host;
        Chat personById = this.request;
        String threadId = this.threadId;
        String newText = this.text;
        try {
            // Two thread ids reach editMessage, the Chat's first and this task's second, followed
            // by the text, the peerId and the group flag from the Chat.
            result = ourViewModel.editMessage(personById.threadId, threadId, newText, personById.peerId, personById.group);
        } catch (Throwable error) {
            // Any throw, including one from a null request or host, becomes a Result.Failure
            // instead of escaping the coroutine.
            result = kotlin.ResultKt.createFailure(error);
        }
        return app.util.KotlinResults.exceptionOrNull(result);
    }
}
