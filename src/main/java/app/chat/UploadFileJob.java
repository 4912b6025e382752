/*
 * Coroutine body that rewrites a conversation's flags. block receives the captured ConvFlags, and
 * its return value is written back through setConversationFlags for the conversation id. create
 * copies the captured values into a new job bound to the scope, and invoke runs it once. Success
 * returns a boxed Unit Result; any error from block or the session call is returned as a failure
 * Result.
 */
package app.chat;

import app.messaging.ConvFlags;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;

public final class UploadFileJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((UploadFileJob) create((Object) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        UploadFileJob job = new UploadFileJob(this.source, this.timestamp, this.block, this.store, continuation);
        job.result = scope;
        return job;
    }

    @Override
    protected final Object invokeSuspend(Object value) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        kotlin.ResultKt.throwOnFailure(value);
        ChatSession chatSession = this.source;
        String conversationId = this.timestamp;
        Function1 function1 = this.block;
        ConvFlags convFlags = this.store;
        try {
            // block runs before the session is called, so if it throws, or returns something that
            // is not ConvFlags, no flags are written and a failure comes back.
            chatSession.setConversationFlags(conversationId, (ConvFlags) function1.invoke(convFlags));
            return app.util.KotlinResults.boxResult(Unit.INSTANCE);
        } catch (Throwable e) {
            return app.util.KotlinResults.boxResult(kotlin.ResultKt.createFailure(e));
        }
    }
}
