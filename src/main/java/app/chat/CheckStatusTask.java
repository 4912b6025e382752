package app.chat;

import app.concurrent.CoroutineScope;
import app.core.Failure;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.suspend.SuspendLambda;

/**
 * Coroutine around sendMove that reports false on any error.
 */
public final class CheckStatusTask extends SuspendLambda implements Function2 {
    public Object receiver;
    public final ChatSession service;
    public final Chat chat;
    public final String threadId;
    public final String sender;
    public final long messageId;

    public CheckStatusTask(ChatSession chatSession, Chat chat, String str, String str2, long j, Continuation continuation) {
        this.service = chatSession;
        this.chat = chat;
        this.threadId = str;
        this.sender = str2;
        this.messageId = j;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CheckStatusTask) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        String str = this.sender;
        long j = this.messageId;
        CheckStatusTask checkStatusTask = new CheckStatusTask(this.service, this.chat, this.threadId, str, j, continuation);
        checkStatusTask.receiver = obj;
        return checkStatusTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.service;
        Chat chat = this.chat;
        String str = this.threadId;
        String str2 = this.sender;
        long j = this.messageId;
        Object objCreateFailure;
        try {
            // Two thread ids go in: the chat's own threadId first, then the threadId field.
            // Swapping them changes the call.
            objCreateFailure = chatSession.sendMove(j, chat.threadId, str, str2);
        } catch (Throwable th) {
            objCreateFailure = ResultKt.createFailure(th);
        }
        Boolean BOOL = Boolean.FALSE;
        // A thrown exception collapses to Boolean.FALSE, so callers cannot tell an error from a
        // plain false. On success, sendMove's value is returned unwrapped, not inside a Result.
        return objCreateFailure instanceof Failure ? BOOL : objCreateFailure;
    }
}
