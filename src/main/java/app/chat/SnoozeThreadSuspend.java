package app.chat;

import java.security.SecureRandom;

import org.json.JSONObject;

import app.model.EncryptedStore;
import app.model.WireCodec2;

public final class SnoozeThreadSuspend extends f2.i_2 implements m2.e_2 {
    public final ChatSession session;
    public final long threadId;
    public final long snoozeUntil;

    public SnoozeThreadSuspend(ChatSession session, long threadId, long snoozeUntil, d2.c_2 continuation) {
        super(2, continuation);
        this.session = session;
        this.threadId = threadId;
        this.snoozeUntil = snoozeUntil;
    }

    @Override
    public final Object g(Object o1, Object o2) {
        w2.t_2 coroutineScope = (w2.t_2) o1;
        // The body runs and the unit value is always returned, whatever m gives back.
        SnoozeThreadSuspend co = (SnoozeThreadSuspend) k((d2.c_2) o2, coroutineScope);
        Z1.o_2 unit = Z1.o_2.a;
        co.m(unit);
        return unit;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        long threadId = this.threadId;
        long snoozeUntil = this.snoozeUntil;
        return new SnoozeThreadSuspend(session, threadId, snoozeUntil, continuation);
    }

    /** Stores the snooze deadline for the thread; a non-positive deadline clears it. */
    @Override
    public final Object m(Object o1) {
        try {
            Z1.k_2.R(o1);
            ChatSession snoozeEpochMs = this.session;
            snoozeEpochMs.getClass();
            SecureRandom random = EncryptedStore.secureRandom;
            String time = WireCodec2.userKey(threadId);
            EncryptedStore store = snoozeEpochMs.store;
            store.getClass();
            n2.j_2.e(time, "threadId");
            // This is a read-modify-write of the whole "snooze" object, keyed by
            // WireCodec2.userKey(threadId). A missing object starts empty, and only this thread's
            // entry changes.
            JSONObject var5 = store.readJson("snooze");
            if (var5 == null) {
                var5 = new JSONObject();
            }
            long snoozeUntil = this.snoozeUntil;
            if (snoozeUntil <= 0L) {
                var5.remove(time);
            } else {
                var5.put(time, snoozeUntil);
            }
            store.writeJson("snooze", var5);
            return Z1.o_2.a;
        } catch (Throwable undeclared) {
            // Unlike the result-returning bodies in this package, failures here reach the caller
            // unchanged, including store and JSON errors.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
