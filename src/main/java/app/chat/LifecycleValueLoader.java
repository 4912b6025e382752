/*
 * Coroutine block that loads a value from the owner view model's application and gives it back
 * directly. Every run uses a fresh copy made by create, which also stores the coroutine scope. Any
 * failure is caught and turned into a null result, so the block never throws from the load itself.
 */
package app.chat;

import androidx.lifecycle.AndroidViewModel;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the bundled sites directory (BridgeSupport.loadDirectory) for the owner's application.
 */
public final class LifecycleValueLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the scope the block runs in.
     */
    public Object scope;
    public final WeatherViewModel owner;

    public LifecycleValueLoader(WeatherViewModel weatherViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = weatherViewModel;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        return ((LifecycleValueLoader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scopeArg, Continuation continuation) {
        // The copy gets the same owner, and the scope this run belongs to.
        LifecycleValueLoader lifecycleValueLoader = new LifecycleValueLoader(this.owner, continuation);
        lifecycleValueLoader.scope = scopeArg;
        return lifecycleValueLoader;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object value;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failure delivered as the resume state is thrown here, before any loading starts.
        ResultKt.throwOnFailure(state);
        AndroidViewModel viewModel = this.owner;
        try {
            value = BridgeSupport.loadDirectory(viewModel.getApplication());
        } catch (Throwable error) {
            value = ResultKt.createFailure(error);
        }
        // A thrown error goes through ResultKt.createFailure. A Result.Failure outcome is reported as null, so callers
        // cannot tell it from a load that returned null.
        if (value instanceof Result.Failure) {
            return null;
        }
        return value;
    }
}
