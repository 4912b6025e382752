/*
 * Coroutine body that starts fresh for a MessengerViewModel: it deletes the vault through
 * ScreenComposables.wipeVault, then starts the service through ServiceHelper.start, and returns
 * the start's outcome boxed by KotlinResults.boxResult. invoke builds a new instance with create,
 * which copies the view model and keeps the scope, and then runs that instance from Unit.
 */
package app.chat;

import androidx.lifecycle.AndroidViewModel;
import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;


public final class StartFreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessengerViewModel context;
    public Object scope;

    public StartFreshCoroutine(MessengerViewModel context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((StartFreshCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartFreshCoroutine coroutine = new StartFreshCoroutine(this.context, continuation);
        // The scope is kept on the new instance because invokeSuspend casts this field back to
        // CoroutineScope.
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
        AndroidViewModel viewModel = this.context;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if the coroutine was resumed with a failure, before any file is touched.
        ResultKt.throwOnFailure(obj);
        try {
            ScreenComposables.wipeVault(viewModel.getApplication());
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        try {
            MutableStateFlow dispatcher = ServiceHelper.dispatcher;
            // Runs even if wiping failed above.
            ServiceHelper.start(viewModel.getApplication());
            unit = Unit.INSTANCE;
        } catch (Throwable th2) {
            // A throwing start becomes a failure value instead of escaping, so the caller receives
            // it as the result.
            unit = ResultKt.createFailure(th2);
        }
        return KotlinResults.boxResult(unit);
    }
}
