/*
 * The coroutine body loads the Trust record stored for entryId in the session's encrypted store
 * and saves an updated copy under the same id. If there is no record, nothing is written. invoke
 * runs invokeSuspend directly and returns Unit whatever it yields.
 */
package app.chat;

import app.model.EncryptedStore;
import app.model.Trust;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateEntryFlagCall extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession $store;
    public final long $entryId;
    public final boolean $flag;

    /**
     * Note the argument order: entry id, session, continuation, then flag.
     */
    public UpdateEntryFlagCall(long entryId, ChatSession session, Continuation continuation, boolean flag) {
        super(2, continuation);
        this.$store = session;
        this.$entryId = entryId;
        this.$flag = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        UpdateEntryFlagCall call = (UpdateEntryFlagCall) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        call.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long entryId = $entryId;
        boolean flag = $flag;
        return new UpdateEntryFlagCall(entryId, this.$store, continuation, flag);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        EncryptedStore state = $store.messageSender.store;

        long entryId = $entryId;
        Trust trust = state.loadTrust(entryId);
        if (trust != null) {
            boolean z = trust.added;
            boolean flag = $flag;

            int i = 13;
            // The fifth argument is `added && !flag`. With added true, flag true gives false and
            // flag false gives true. With added false it is always false.
            Trust updatedTrust = Trust.copyTrust(
                    trust,
                    null,
                    flag,
                    null,
                    false,
                    z && !flag,
                    i
            );

            state.saveTrust(entryId, updatedTrust);
        }

        return Unit.INSTANCE;
    }
}
