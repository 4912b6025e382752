/*
 * Coroutine body, run through invoke and then create, that keeps only the session and the scope it
 * was started in. A fresh instance is made on each invoke, so the continuation and receiver are
 * not shared between runs. loadContacts is called without a continuation, so the body never
 * suspends and returns at once.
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
 * Coroutine that calls loadContacts on the session and wraps the outcome in a Result.
 */
public final class ConnectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final ChatSession service;

    public ConnectTask(ChatSession chatSession, Continuation continuation) {
        super(2, continuation);
        this.service = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ConnectTask) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConnectTask connectTask = new ConnectTask(this.service, continuation);
        connectTask.receiver = obj;
        return connectTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        // If the coroutine was resumed with a failed Result, this rethrows before loadContacts is
        // reached.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.service;
        Object objCreateFailure;
        try {
            objCreateFailure = chatSession.loadContacts();
        } catch (Throwable th) {
            // Any Throwable from loadContacts becomes a failure value instead of escaping, so the
            // caller always gets a value back through KotlinResults.boxResult.
            objCreateFailure = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(objCreateFailure);
    }
}
