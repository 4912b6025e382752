/*
 * Coroutine body that reads the session's story audience and hands back the outcome as a boxed
 * Kotlin Result. Any thrown error becomes a failure value instead of propagating.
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
 * Runs loadState, the session's stored story audience (ChatSession.getStoryAudience), once per invocation. k builds a fresh instance each time, bound to the same
 * service.
 */
public final class LoadStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession this$0;

    public LoadStateAction(ChatSession chatService, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatService;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy for the given scope and starts it with Unit. The body has no
        // suspension point, so it finishes within that one call.
        return ((LoadStateAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadStateAction loadStateAction = new LoadStateAction(this.this$0, continuation);
        // The scope is parked in result and read back when the body runs.
        loadStateAction.result = obj;
        return loadStateAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        // Rethrows if resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        ChatSession chatService = this.this$0;
        try {
            outcome = chatService.getStoryAudience();
        } catch (Throwable th) {
            // Any Throwable, errors included, becomes a failure result.
            outcome = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(outcome);
    }
}
