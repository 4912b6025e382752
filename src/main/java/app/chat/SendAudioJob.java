package app.chat;

import app.messaging.AccountSession;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Result;
import Z1.Unit;

/**
 * Coroutine body that sends a recording to a chat as an audio attachment with type "audio/mp4".
 */
public final class SendAudioJob extends SuspendLambda implements Function2 {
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
        return ((SendAudioJob) k((Continuation) completion, (Object) coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object scope) {
        SendAudioJob job = new SendAudioJob(this.source, this.store, this.timestamp, continuation);
        job.result = scope;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        Z1.k_2.R(value);
        ChatSession chatSession = this.source;
        Long chatId = this.store;
        Recording recording = this.timestamp;
        try {
            // Unboxing a null chatId throws NullPointerException. The catch turns it into a failed
            // Result.
            long longValue = chatId;
            byte[] data = recording.data;
            double duration = recording.duration;
            // A null session throws here and is returned as a failure, not thrown.
            chatSession.getClass();
            return new Result(chatSession.sendMessage(longValue, AccountSession.createAttachment(chatSession.messageSender, data, "audio/mp4", 0, 0, "audio", null, 0, null, duration, 224)));
        } catch (Throwable e) {
            return new Result(Z1.k_2.r(e));
        }
    }
}
