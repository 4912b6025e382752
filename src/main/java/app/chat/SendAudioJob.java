/*
 * Coroutine body that uploads a recorded clip and sends it to a chat. create copies the captured
 * session, chat id and recording into a fresh job bound to the given scope, and invoke runs that
 * job's invokeSuspend once. The upload's result is passed to sendMessage. Either the outcome or
 * any thrown error is returned boxed as a Result instead of being thrown.
 */
package app.chat;

import app.messaging.AccountSession;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;

public final class SendAudioJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession source;
    public final Long store;
    public final Recording timestamp;

    public SendAudioJob(ChatSession chatSession, Long chatId, Recording recording, Continuation continuation) {
        super(2, continuation);
        this.source = chatSession;
        this.store = chatId;
        this.timestamp = recording;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((SendAudioJob) create((Object) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SendAudioJob job = new SendAudioJob(this.source, this.store, this.timestamp, continuation);
        job.result = scope;
        return job;
    }

    @Override
    protected final Object invokeSuspend(Object value) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        kotlin.ResultKt.throwOnFailure(value);
        ChatSession chatSession = this.source;
        Long chatId = this.store;
        Recording recording = this.timestamp;
        try {
            // Unboxing chatId throws if it is null, and the catch below turns that into a failed
            // Result.
            long longValue = chatId;
            byte[] data = recording.bytes;
            double duration = recording.seconds;
            // getClass throws NullPointerException for a null session inside the try, so a missing
            // session also ends as a failed Result.
            chatSession.getClass();
            // The upload is tagged audio/mp4 with the recording's length in seconds.
            // uploadAttachment completes before sendMessage starts, and neither is a suspension
            // point in this body.
            return app.util.KotlinResults.boxResult(chatSession.sendMessage(longValue, chatSession.messageSender.uploadAttachment(data, "audio/mp4", 0, 0, "audio", "", 0, kotlin.collections.CollectionsKt.emptyList(), duration)));
        } catch (Throwable e) {
            return app.util.KotlinResults.boxResult(kotlin.ResultKt.createFailure(e));
        }
    }
}
