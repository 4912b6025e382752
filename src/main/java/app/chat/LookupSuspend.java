/*
 * Coroutine body that looks up a user by the given key through the session's messenger client and
 * returns the answer as a Result value. invoke runs a copy bound to the scope straight away.
 * create copies the session and the key into that new instance, so the original is never run.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LookupSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession sessionRef;
    public final String key;

    public LookupSuspend(ChatSession sessionRef, String key, Continuation continuation) {
        super(2, continuation);
        this.sessionRef = sessionRef;
        this.key = key;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        // The new copy runs immediately, with Unit as the initial result, which throwOnFailure
        // accepts.
        return ((LookupSuspend) create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        LookupSuspend co = new LookupSuspend(sessionRef, key, continuation);
        co.scope = scope;
        return co;
    }

    @Override
    public final Object invokeSuspend(Object o1) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        // This throws only if the coroutine resumed with a failure.
        ResultKt.throwOnFailure(o1);
        ChatSession sampSess = this.sessionRef;
        String text = this.key;
        Object outcome;
        try {
            // key goes to findUser unchanged. Whatever it returns, or any Throwable it raises,
            // is returned inside Result rather than thrown.
            outcome = sampSess.messengerClient.findUser(text);
        } catch (Throwable err) {
            outcome = ResultKt.createFailure(err);
        }
        // A failure reaches the caller through boxResult as a value; nothing propagates as an
        // exception.
        return KotlinResults.boxResult(outcome);
    }
}
