package app.chat;

import app.concurrent.CoroutineScope;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.messaging.RelayDirectory;
import app.suspend.SuspendLambda;

/**
 * Fetches the relay descriptor for the configured base URL. The coroutine scope is never stored.
 */
public final class FlushQueueTask extends SuspendLambda implements Function2 {
    public final SiteConfig config;

    public FlushQueueTask(SiteConfig siteConfig, Continuation continuation) {
        this.config = siteConfig;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FlushQueueTask) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new FlushQueueTask(this.config, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Object instance = RelayDirectory.INSTANCE;
        // This call has no try/catch, so, unlike the sibling tasks, any exception reaches the
        // caller.
        return RelayDirectory.fetchDescriptor(this.config.baseUrl);
    }
}
