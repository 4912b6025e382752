/*
 * Coroutine body that asks the messenger service to delete the account and reports the outcome as
 * a value. invoke builds a fresh copy bound to the given scope through create and runs it at once.
 * invokeSuspend sends the request and boxes either the unit value or the caught failure.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.MessengerClient;

public final class DeleteAccountSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create sets this on each new copy.
     */
    public Object scope;
    public final ChatSession sessionRef;

    public DeleteAccountSuspend(ChatSession sessionRef, Continuation continuation) {
        super(2, continuation);
        this.sessionRef = sessionRef;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        // Each call runs on a new instance made by create, with Unit passed in as the initial
        // result.
        return ((DeleteAccountSuspend) create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        DeleteAccountSuspend co = new DeleteAccountSuspend(sessionRef, continuation);
        co.scope = scope;
        return co;
    }

    @Override
    public final Object invokeSuspend(Object o1) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        // This rethrows only if the value it resumed with is a failure; the Unit passed in from
        // invoke goes through.
        ResultKt.throwOnFailure(o1);
        ChatSession sampSess = this.sessionRef;
        Object outcome;
        try {
            // Sends one DELETE to the messenger account path with no body. Success yields the unit
            // value and any Throwable becomes the result inside Result; there is no retry and
            // nothing is thrown.
            MessengerClient.request(sampSess.messengerClient, "api/galretia/v1/messenger/account", "DELETE", null);
            outcome = Unit.INSTANCE;
        } catch (Throwable err) {
            outcome = ResultKt.createFailure(err);
        }
        // boxResult hands the outcome to the caller, so a failure reaches the caller as a value,
        // not as an exception.
        return KotlinResults.boxResult(outcome);
    }
}
