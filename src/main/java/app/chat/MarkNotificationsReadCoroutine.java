/*
 * Makes one POST to the messenger service from a coroutine and reports the outcome as a boxed
 * kotlin.Result instead of throwing.
 */
package app.chat;

import org.json.JSONObject;

/**
 * Posts an empty JSON object to notifications/read_all through the session's messengerClient.
 */
public final class MarkNotificationsReadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final ChatSession session;

    public MarkNotificationsReadCoroutine(ChatSession chatSession, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // Runs the body immediately on a fresh instance from create; the body does not suspend.
        return ((MarkNotificationsReadCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        MarkNotificationsReadCoroutine markNotificationsReadCoroutine = new MarkNotificationsReadCoroutine(this.session, continuation);
        markNotificationsReadCoroutine.scope = obj;
        return markNotificationsReadCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.session;
        Object result;
        try {
            // The request body is an empty JSON object. Success yields Unit, and any throwable
            // from post is turned into a failure value.
            chatSession.messengerClient.post("notifications/read_all", new JSONObject());
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}
