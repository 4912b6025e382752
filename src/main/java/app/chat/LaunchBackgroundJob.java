package app.chat;

import app.concurrent.CoroutineScope;
import app.concurrent.Coroutines;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.suspend.SuspendLambda;

/**
 * Coroutine body that starts a BooleanResultTask as a separate launch and returns at once.
 */
public final class LaunchBackgroundJob extends SuspendLambda implements Function2 {
    public final MessengerViewModel owner;

    public LaunchBackgroundJob(MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LaunchBackgroundJob) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LaunchBackgroundJob(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MessengerViewModel messengerViewModel = this.owner;
        // The launched job is not awaited, so this body completes before the task does.
        Coroutines.launch(androidx.lifecycle.S_2.h(messengerViewModel), null, null, new BooleanResultTask(messengerViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
