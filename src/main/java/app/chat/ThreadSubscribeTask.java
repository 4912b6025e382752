package app.chat;

/**
 * Coroutine body that removes the captured chat entry from one thread through
 * ChatSession.withCachedArray, matching it by the entry's sentAt, mine and text.
 */
public final class ThreadSubscribeTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatSession this$0;
    public final String $id;
    public final ChatEntry $chatList;

    public ThreadSubscribeTask(ChatSession $receiver, String $id, ChatEntry $chatList, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = $receiver;
        this.$id = $id;
        this.$chatList = $chatList;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((ThreadSubscribeTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Unlike the other tasks here, this one does not keep the scope argument.
        return new ThreadSubscribeTask(this.this$0, this.$id, this.$chatList, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ChatEntry chatList = this.$chatList;
        String text = chatList.text;
        ChatSession chatService = this.this$0;
        String id = this.$id;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "threadId");
        // The filter takes the entry's sentAt, mine and text, in that order. Nothing here catches
        // a throw from withCachedArray.
        return chatService.withCachedArray(id, new MessageFilter(chatList.sentAt, chatList.mine, text));
    }
}
