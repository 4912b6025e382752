/*
 * Coroutine body that asks the session to send a move for one message and turns any thrown error
 * into false. invoke builds a fresh copy through create, which carries the captured session, chat,
 * thread id, sender and message id plus the scope. It then runs invokeSuspend once. No suspension
 * point appears, so the result is returned directly.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class CheckStatusTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final ChatSession service;
    public final Chat chat;
    public final String threadId;
    public final String sender;
    public final long messageId;

    public CheckStatusTask(ChatSession chatSession, Chat chat, String str, String str2, long j, Continuation continuation) {
        super(2, continuation);
        this.service = chatSession;
        this.chat = chat;
        this.threadId = str;
        this.sender = str2;
        this.messageId = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CheckStatusTask) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.sender;
        long j = this.messageId;
        CheckStatusTask checkStatusTask = new CheckStatusTask(this.service, this.chat, this.threadId, str, j, continuation);
        checkStatusTask.receiver = obj;
        return checkStatusTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.service;
        Chat chat = this.chat;
        String str = this.threadId;
        String str2 = this.sender;
        long j = this.messageId;
        Object objCreateFailure;
        try {
            // Both the chat's own threadId and the separately captured threadId are passed, in
            // that order, after the message id.
            objCreateFailure = chatSession.sendMove(j, chat.threadId, str, str2);
        } catch (Throwable th) {
            objCreateFailure = ResultKt.createFailure(th);
        }
        Boolean BOOL = Boolean.FALSE;
        // A caught failure yields Boolean.FALSE; otherwise whatever sendMove returned is passed
        // through unchanged.
        return objCreateFailure instanceof Result.Failure ? BOOL : objCreateFailure;
    }
}
