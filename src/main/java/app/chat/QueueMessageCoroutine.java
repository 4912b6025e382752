package app.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.EncryptedStore;
import app.model.WireCodec2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Appends a message for the recipient to the stored outbox, to be sent no earlier than notBefore. */
public final class QueueMessageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession session;
    public final long recipientId;
    public final String text;
    public final long notBefore;

    public QueueMessageCoroutine(ChatSession session, long recipientId, String text, long notBefore, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.session = session;
        this.recipientId = recipientId;
        this.text = text;
        this.notBefore = notBefore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        QueueMessageCoroutine coroutine = (QueueMessageCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The coroutine's own result is discarded, and the caller always gets Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        String text = this.text;
        long notBefore = this.notBefore;
        return new QueueMessageCoroutine(session, recipientId, text, notBefore, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        try {
            kotlin.ResultKt.throwOnFailure(result);
            ChatSession session = this.session;
            String text = this.text;
            Intrinsics.checkNotNullParameter(text, "text");
            EncryptedStore store = session.store;
            // "at" is the enqueue time in epoch milliseconds. "not_before" is stored exactly as
            // given.
            long at = System.currentTimeMillis();
            // Under the store's lock, as the flush writes the outbox back under it.
            synchronized (store) {
                JSONArray outbox = store.loadOutbox();
                outbox.put(new JSONObject().put("to", recipientId).put("text", text).put("at", at)
                        .put("not_before", notBefore));
                // The whole loaded outbox, new entry included, is handed to prunePendingOutbox.
                store.prunePendingOutbox(outbox);
            }
            // The own line is stored PENDING with the entry's message id and time, as a plain
            // send stores it; the flush marks it delivered by that time.
            JSONObject wire = new JSONObject(text);
            session.appendMessage(WireCodec2.userKey(recipientId), wire.optString("text"), true, null, null, 0L, at,
                    DeliveryStatus.PENDING, null, wire.optString("mid"), null, 0, false, false, null, null, null);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked exceptions from JSONObject.put are rethrown unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
