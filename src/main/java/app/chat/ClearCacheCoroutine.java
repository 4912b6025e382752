package app.chat;

import androidx.lifecycle.a_2;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import z2.E_2;
import Z1.Result;
import Z1.Unit;
import Z1.k_2;

public final class ClearCacheCoroutine extends SuspendLambda implements Function2 {
    public final MessengerViewModel context;
    public Object scope;

    public ClearCacheCoroutine(MessengerViewModel context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ClearCacheCoroutine) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        ClearCacheCoroutine coroutine = new ClearCacheCoroutine(this.context, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    /**
     * The wipe's throwable is caught and dropped, so the service start still runs. Only the
     * start's outcome is returned.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object unit;
        a_2 viewModel = this.context;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        k_2.R(obj);
        try {
            ScreenComposables.wipeVault(viewModel.e());
        } catch (Throwable th) {
            k_2.r(th);
        }
        try {
            E_2 dispatcher = ServiceHelper.dispatcher;
            // Runs even if wiping failed above.
            ServiceHelper.start(viewModel.e());
            unit = Unit.INSTANCE;
        } catch (Throwable th2) {
            unit = k_2.r(th2);
        }
        return new Result(unit);
    }
}
