package app.chat;

import app.messaging.Group;
import app.model.Event;

public final class SendSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final Chat extra;
    public final ChatSession sessionRef;
    public final Event params;

    public SendSuspend(Chat extra, ChatSession sessionRef, Event params, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.extra = extra;
        this.sessionRef = sessionRef;
        this.params = params;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) o1;
        return ((SendSuspend) create(coroutineScope, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        ChatSession sessionRef = this.sessionRef;
        Event params = this.params;
        SendSuspend co = new SendSuspend(extra, sessionRef, params, continuation);
        co.scope = scope;
        return co;
    }

    @Override
    protected final Object invokeSuspend(Object o1) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(o1);
        Chat extra = this.extra;
        ChatSession sampSess = this.sessionRef;
        Event params = this.params;
        Object outcome;
        try {
            Group groupId = extra.group;
            Long peerId = extra.peerId;
            // The chat needs either a group or a peer to send to
            if (groupId == null && peerId == null) {
                // This is caught just below and returned as the failure value, so callers see it
                // inside the kotlin.Result result rather than as a throw.
                throw new FederationTextOnlyException();
            }

            // When both group and peer are set, both are passed on and postEvent decides between
            // them.
            outcome = sampSess.postEvent(groupId, params, peerId);
        } catch (Throwable err) {
            outcome = kotlin.ResultKt.createFailure(err);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}
