/*
 * Coroutine body that records or clears a snooze deadline for one thread in the session's
 * encrypted store. It reads the "snooze" record, a JSON object keyed by the thread's encoded key,
 * sets or removes that entry and writes the whole record back. invoke runs a fresh copy and
 * returns Unit whatever invokeSuspend yields. Failures are thrown rather than wrapped in a Result.
 */
package app.chat;

import java.security.SecureRandom;

import org.json.JSONObject;

import app.model.EncryptedStore;
import app.model.WireCodec2;

public final class SnoozeThreadSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatSession session;
    public final long threadId;
    /**
     * Only the sign of this value matters here: zero or a negative value removes the entry, and
     * any other value is stored as given.
     */
    public final long snoozeUntil;

    public SnoozeThreadSuspend(ChatSession session, long threadId, long snoozeUntil, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.threadId = threadId;
        this.snoozeUntil = snoozeUntil;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) o1;
        SnoozeThreadSuspend co = (SnoozeThreadSuspend) create(coroutineScope, (kotlin.coroutines.Continuation) o2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result is discarded, and any exception from the store propagates out of invoke.
        co.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        long threadId = this.threadId;
        long snoozeUntil = this.snoozeUntil;
        // Unlike the other suspend bodies, this copy keeps no scope.
        return new SnoozeThreadSuspend(session, threadId, snoozeUntil, continuation);
    }

    /** Stores the snooze deadline for the thread; a non-positive deadline clears it. */
    @Override
    protected final Object invokeSuspend(Object o1) {
        try {
            kotlin.ResultKt.throwOnFailure(o1);
            ChatSession snoozeEpochMs = this.session;
            snoozeEpochMs.getClass();
            SecureRandom random = EncryptedStore.random;
            // The JSON key is WireCodec2.userKey of the thread id, so any code that reads this
            // record has to use the same encoding to find the entry.
            String time = WireCodec2.userKey(threadId);
            EncryptedStore store = snoozeEpochMs.store;
            store.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(time, "threadId");
            JSONObject var5 = store.readRecord("snooze");
            // A missing record starts as an empty object, so the first snooze creates it.
            if (var5 == null) {
                var5 = new JSONObject();
            }
            long snoozeUntil = this.snoozeUntil;
            if (snoozeUntil <= 0L) {
                // Removing a key that is not there does nothing, so clearing a thread with no
                // snooze still writes the record back unchanged.
                var5.remove(time);
            } else {
                var5.put(time, snoozeUntil);
            }
            // The whole record is written back on every call, not just the changed entry.
            store.writeRecord("snooze", var5);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // The throw keyword is never reached, because rethrow raises the original exception
            // itself, checked or not.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic types are erased, so the cast to T performs no check, and the original throwable
        // leaves unchanged even when it is a checked exception such as JSONException.
        throw (T) thrown;
    }
}
