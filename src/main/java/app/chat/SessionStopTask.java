/*
 * Coroutine block that runs key setup on the holder's current account session and gives back the
 * outcome boxed as a kotlin Result. The account and its message sender are read when the block
 * runs, not when it is created, so it acts on whatever session is current at that moment. Unit
 * means initKeys ran, null means there was no session, and a failure value holds any error that
 * initKeys threw.
 */
package app.chat;

import app.messaging.AccountSession;

public final class SessionStopTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Read at run time for its current account; the block keeps no session of its own.
     */
    public final MessengerViewModel holder;

    public SessionStopTask(MessengerViewModel messengerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.holder = messengerViewModel;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        return ((SessionStopTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scopeArg, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own copy bound to the same holder and to the current scope.
        SessionStopTask sessionStopTask = new SessionStopTask(this.holder, continuation);
        sessionStopTask.scope = scopeArg;
        return sessionStopTask;
    }

    @Override
    protected final Object invokeSuspend(Object state) {
        Object result;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // A failure delivered as the resume state is thrown before the account is read.
        kotlin.ResultKt.throwOnFailure(state);
        try {
            ChatSession chatSession = this.holder.account;
            // A missing account or sender yields a null result rather than a ResultKt.createFailure outcome, so
            // "nothing to do" stays distinct from a thrown error.
            if (chatSession != null) {
                AccountSession accountSession = chatSession.messageSender;
                if (accountSession != null) {
                    // Unit is returned only after initKeys completes without throwing.
                    accountSession.initKeys();
                    result = kotlin.Unit.INSTANCE;
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable error) {
            result = kotlin.ResultKt.createFailure(error);
        }
        // All three outcomes leave through the same boxing call.
        return app.util.KotlinResults.boxResult(result);
    }
}
