/*
 * create copies the session and the name into a fresh instance and keeps the scope it was given.
 * invoke builds that instance and runs invokeSuspend at once. The request goes through the
 * session's messengerClient, and any Throwable becomes a failure value, while success yields Unit.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that sends a new display name to the relay (PUT messenger/me {name}) and reports
 * the result as a value.
 */
public final class SaveDisplayNameCall extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession $store;
    public final String $value;

    public SaveDisplayNameCall(ChatSession session, String value, Continuation continuation) {
        super(2, continuation);
        $store = session;
        $value = value;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((SaveDisplayNameCall) this.create(coroutineScope, ((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveDisplayNameCall result = new SaveDisplayNameCall(this.$store, this.$value, continuation);
        result.scope = obj;
        return result;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        Object outcome;
        // If resumed with a failure, this rethrows it before the request.
        ResultKt.throwOnFailure(result);

        ChatSession store = $store;
        String value = $value;

        try {
            app.messaging.MessengerClient.request(store.messengerClient, "api/galretia/v1/messenger/me", "PUT", new org.json.JSONObject().put("name", value));
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            // This also catches errors thrown while building the JSON body, not just failures of
            // the request.
            outcome = ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}
