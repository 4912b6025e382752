/*
 * A coroutine block that makes one call to U1.w_2.a and returns the boxed outcome. invoke does not
 * run the current instance. It goes through create, which builds a fresh copy holding the same
 * sender, token and session plus the given scope, and runs that copy. Each launch therefore works
 * on its own object.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that forwards through U1.w_2 using the session's selfId and the token. A
 * failure is returned as a value, not thrown.
 */
public final class ForwardSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope handed to create; invokeSuspend does not read it.
     */
    public Object L$0;
    public final String $sender;
    public final String $token;
    public final ChatSession $repository;

    public ForwardSender(ChatSession repository, Continuation continuation, String sender, String token) {
        super(2, continuation);
        this.$sender = sender;
        this.$repository = repository;
        this.$token = token;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ForwardSender) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ChatSession repository = this.$repository;
        String token = this.$token;
        ForwardSender forwardSender = new ForwardSender(repository, continuation, this.$sender, token);
        forwardSender.L$0 = scope;
        return forwardSender;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, before the forward call is made.
        ResultKt.throwOnFailure(result);
        Object outcome;
        try {
            U1.w_2.a(new U1.w_2(this.$sender), this.$repository.selfId, this.$token);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // Unit on success or the captured failure, boxed for the caller.
        return KotlinResults.boxResult(outcome);
    }
}
