/*
 * Coroutine body that reads the stored credential through the session's store and returns its
 * relayBaseUrl, or null. invoke copies the task through create and runs invokeSuspend with Unit,
 * so the lookup runs synchronously.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.Credential;

public final class FetchCurrentStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final ChatSession host;

    public FetchCurrentStateTask(ChatSession ourViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = ourViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FetchCurrentStateTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Creates a new instance of the task.
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FetchCurrentStateTask ref = new FetchCurrentStateTask(this.host, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        ResultKt.throwOnFailure(result);
        ChatSession ourViewModel = this.host;
        // Declared as Object because, before the check below, it holds either the credential's
        // relayBaseUrl or a Result.Failure.
        Object relayBaseUrl;
        try {
            Credential protocolCode = ourViewModel.store.loadCredential();
            // A missing credential yields null without reaching the catch: loadCredential
            // returning null gives relayBaseUrl null.
            relayBaseUrl = protocolCode != null ? protocolCode.relayBaseUrl : null;
        } catch (Throwable error) {
            // Any throw is wrapped here, whether it comes from loadCredential or from a null store
            // field, so the check below can map it to null.
            relayBaseUrl = ResultKt.createFailure(error);
        }
        // A caught failure that ends up as a Result.Failure becomes null, so the caller cannot tell a
        // missing credential from a load error.
        if (relayBaseUrl instanceof Result.Failure) {
            relayBaseUrl = null;
        }
        return relayBaseUrl;
    }
}
