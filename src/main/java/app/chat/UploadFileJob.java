package app.chat;

import app.messaging.ConvFlags;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function1;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;

/**
 * Coroutine body that runs block on the given flags and stores its output as the conversation's
 * flags. The timestamp field holds the conversation id.
 */
public final class UploadFileJob extends SuspendLambda implements Function2 {
    public final Function1 block;
    public Object result;
    public final ChatSession source;
    public final ConvFlags store;
    public final String timestamp;

    public UploadFileJob(ChatSession chatSession, String conversationId, Function1 block, ConvFlags flags, Continuation continuation) {
        super(2, continuation);
        this.source = chatSession;
        this.timestamp = conversationId;
        this.block = block;
        this.store = flags;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((UploadFileJob) k((Continuation) completion, (Object) coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object scope) {
        // Each launch gets a fresh copy bound to the new continuation, so one instance can start
        // several times without sharing result.
        UploadFileJob job = new UploadFileJob(this.source, this.timestamp, this.block, this.store, continuation);
        job.result = scope;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        Z1.k_2.R(value);
        ChatSession chatSession = this.source;
        String conversationId = this.timestamp;
        Function1 function1 = this.block;
        ConvFlags convFlags = this.store;
        // A throw from block or from setConversationFlags is not rethrown; it comes back as a
        // Result built from the throwable.
        try {
            chatSession.setConversationFlags(conversationId, (ConvFlags) function1.invoke(convFlags));
            return new Result(Unit.INSTANCE);
        } catch (Throwable e) {
            return new Result(Z1.k_2.r(e));
        }
    }
}
