/*
 * Suspend block that derives a thread key from number with WireCodec2.userKey and stores rowId as
 * the reply reminder on the session's store. It does its work in one pass without suspending.
 * invoke discards that result and returns Unit.
 */
package app.chat;

import java.security.SecureRandom;

/**
 * Stores rowId as the reply-reminder time of the thread keyed by number.
 */
public final class SaltUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatSession $thread;
    public final long $number;
    public final long $rowId;

    public SaltUpdateCoroutine(ChatSession chatSession, long number, long rowId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$thread = chatSession;
        this.$number = number;
        this.$rowId = rowId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        SaltUpdateCoroutine coroutine = (SaltUpdateCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuationArg);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is ignored; invoke returns Unit either way.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // scope is not kept, since invokeSuspend never reads it.
        return new SaltUpdateCoroutine(this.$thread, this.$number, this.$rowId, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the store is touched.
        kotlin.ResultKt.throwOnFailure(result);
        ChatSession chatSession = this.$thread;
        // getClass fails with a NullPointerException on a null session before the key is derived.
        chatSession.getClass();
        SecureRandom random = app.model.EncryptedStore.random;
        String userKey = app.model.WireCodec2.userKey(this.$number);
        // rowId is the reminder time; number only gives the thread key.
        chatSession.store.setReplyReminder(this.$rowId, userKey);
        return kotlin.Unit.INSTANCE;
    }
}
