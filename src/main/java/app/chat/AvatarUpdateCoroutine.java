/*
 * Deletes the entry stored under the key "my-avatar" in the session store's storage, as a
 * coroutine body that reports failure as a value. create copies the owner and records the object
 * it receives as scope. invoke then runs invokeSuspend on that copy and returns its result, which
 * is the outcome passed through KotlinResults.boxResult.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AvatarUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the object it receives. invokeSuspend casts it to CoroutineScope but does
     * not use it further.
     */
    public Object scope;
    public final ChatSession owner;

    public AvatarUpdateCoroutine(ChatSession chatSession, Continuation continuation) {
        super(2, continuation);
        this.owner = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((AvatarUpdateCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AvatarUpdateCoroutine avatarUpdateCoroutine = new AvatarUpdateCoroutine(this.owner, continuation);
        avatarUpdateCoroutine.scope = obj;
        return avatarUpdateCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows a failure the coroutine was resumed with, before the delete is tried.
        ResultKt.throwOnFailure(obj);
        ChatSession session = this.owner;
        Object result;
        // Any throwable from delete is caught and passed to ResultKt.createFailure. The outcome is wrapped in
        // Result, so invokeSuspend returns instead of throwing.
        try {
            session.store.storage.delete("my-avatar");
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(result);
    }
}
