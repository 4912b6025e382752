package app.chat;

import java.security.SecureRandom;

/**
 * Stores the user key derived from number on the store row rowId.
 */
public final class SaltUpdateCoroutine extends f2.SuspendLambda implements m2.Function2 {
    public final ChatSession $thread;
    public final long $number;
    public final long $rowId;

    public SaltUpdateCoroutine(ChatSession chatSession, long number, long rowId, app.coroutine.Continuation continuation) {
        super(2, continuation);
        this.$thread = chatSession;
        this.$number = number;
        this.$rowId = rowId;
    }

    @Override // m2.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        w2.CoroutineScope coroutineScope = (w2.CoroutineScope) scopeArg;
        SaltUpdateCoroutine coroutine = (SaltUpdateCoroutine) k((app.coroutine.Continuation) continuationArg, coroutineScope);
        Z1.Unit unit = Z1.Unit.INSTANCE;
        // The body never suspends, so the write has finished when invoke returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final app.coroutine.Continuation k(app.coroutine.Continuation continuation, Object scope) {
        // The scope is not kept, since the body never reads it.
        return new SaltUpdateCoroutine(this.$thread, this.$number, this.$rowId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z1.ResultKt.throwOnFailure(result);
        ChatSession chatSession = this.$thread;
        chatSession.getClass();
        SecureRandom random = V1.EncryptedStore.random;
        String userKey = V1.WireCodec2.userKey(this.$number);
        // Writes to the row given by rowId; number only feeds the key derivation.
        chatSession.store.setUserKey(this.$rowId, userKey);
        return Z1.Unit.INSTANCE;
    }
}
