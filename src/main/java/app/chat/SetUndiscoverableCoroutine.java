/*
 * Coroutine body that makes the account not discoverable. It first checks that the account
 * features report unlisted support, then sends a PUT with discoverable set to false to the
 * messenger me endpoint. Both outcomes come back as a boxed kotlin.Result, with Unit on success.
 */
package app.chat;

import org.json.JSONObject;

import app.messaging.AccountSession;
import app.messaging.MessengerClient;

public final class SetUndiscoverableCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatSession repository;

    public SetUndiscoverableCoroutine(ChatSession repository, kotlin.coroutines.Continuation c) {
        super(2, c);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        return ((SetUndiscoverableCoroutine) create(scope, (kotlin.coroutines.Continuation) p2))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        SetUndiscoverableCoroutine cont = new SetUndiscoverableCoroutine(repository, continuation);
        cont.input = value;
        return cont;
    }

    /**
     * Holds the scope passed to create.
     */
    public Object input;

    @Override
    protected final Object invokeSuspend(Object $result) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) input;
        kotlin.ResultKt.throwOnFailure($result);
        ChatSession repository = this.repository;
        Object o;
        try {
            // The feature check runs first. When unlisted is not offered, no request is sent and
            // the caller gets a failure that carries this IllegalStateException.
            if (!AccountSession.getFeatures(repository.messageSender).unlisted) {
                throw new IllegalStateException("unlisted not offered");
            }
            // The value returned by request is not read, so only an exception thrown by the
            // request makes this a failure.
            MessengerClient.request(repository.directory, "api/galretia/v1/messenger/me", "PUT",
                    new org.json.JSONObject().put("discoverable", false));
            o = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            o = kotlin.ResultKt.createFailure(th);
        }
        // Success and failure both come back wrapped in kotlin.Result, so callers inspect the value
        // rather than catch.
        return app.util.KotlinResults.boxResult(o);
    }
}
